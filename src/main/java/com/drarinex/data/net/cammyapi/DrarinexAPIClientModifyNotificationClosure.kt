/*
 * Unwraps a notification change reply into its boolean response, requiring one.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientModifyNotificationClosure :
    Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(it: APIResponse<BooleanResponse>): BooleanResponse {
        // Throws a NullPointerException on a null response.
        return it.response!!
    }
}
