/*
 * Passes the change-password payload out of its API envelope unchanged.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ChangePasswordResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientChangePasswordClosure : Function<APIResponse<ChangePasswordResponse>, ChangePasswordResponse?> {
    override fun apply(response: APIResponse<ChangePasswordResponse>): ChangePasswordResponse? {
        // No `!!` here: a missing payload comes back as null rather than throwing.
        return response.response
    }
}
