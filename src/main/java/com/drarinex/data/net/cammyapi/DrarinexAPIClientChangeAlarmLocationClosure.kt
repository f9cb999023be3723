/*
 * Extracts the BooleanResponse payload from an API envelope, failing with NullPointerException
 * when the envelope holds no payload.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientChangeAlarmLocationClosure : Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(response: APIResponse<BooleanResponse>): BooleanResponse {
        return response.response!!
    }
}
