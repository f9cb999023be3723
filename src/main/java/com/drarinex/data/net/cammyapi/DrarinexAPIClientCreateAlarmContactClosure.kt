/*
 * Unwraps the ContactResponse payload from its API envelope, throwing NullPointerException if the
 * envelope carries none.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ContactResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientCreateAlarmContactClosure : Function<APIResponse<ContactResponse>, ContactResponse> {
    override fun apply(response: APIResponse<ContactResponse>): ContactResponse {
        return response.response!!
    }
}
