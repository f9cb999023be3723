/*
 * Unwraps a login reply into its login response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.LoginResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientLoginClosure :
    Function<APIResponse<LoginResponse>, LoginResponse?> {
    override fun apply(it: APIResponse<LoginResponse>): LoginResponse? {
        // Returns null when the reply has no response.
        return it.response
    }
}
