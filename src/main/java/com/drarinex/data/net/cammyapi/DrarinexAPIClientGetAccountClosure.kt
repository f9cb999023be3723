/*
 * Extracts the AccountResponse payload from its envelope; a missing payload is returned as null,
 * not thrown.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.AccountResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetAccountClosure : Function<APIResponse<AccountResponse>, AccountResponse?> {
    override fun apply(response: APIResponse<AccountResponse>): AccountResponse? {
        return response.response
    }
}
