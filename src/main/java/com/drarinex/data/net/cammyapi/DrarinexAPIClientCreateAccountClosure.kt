/*
 * Hands the create-account payload out of its API envelope, returning null instead of throwing
 * when none is present.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CreateAccountResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientCreateAccountClosure : Function<APIResponse<CreateAccountResponse>, CreateAccountResponse?> {
    override fun apply(response: APIResponse<CreateAccountResponse>): CreateAccountResponse? {
        return response.response
    }
}
