/*
 * Unwraps a reply to removing alarm cameras into its boolean response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientRemoveAlarmCamerasClosure : Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(it: APIResponse<BooleanResponse>): BooleanResponse {
        // Throws a NullPointerException if the response is null.
        return it.response!!
    }
}
