/*
 * Unwraps a logout reply into its boolean response object.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientLogoutClosure :
    Function<APIResponse<BooleanResponse>, BooleanResponse?> {
    override fun apply(it: APIResponse<BooleanResponse>): BooleanResponse? {
        // Null passes through when the response field is null.
        return it.response
    }
}
