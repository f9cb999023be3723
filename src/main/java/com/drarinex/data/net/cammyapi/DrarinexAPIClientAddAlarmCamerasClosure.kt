/*
 * Maps an API envelope to its non-null BooleanResponse payload for an RxJava Function chain.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientAddAlarmCamerasClosure : Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(response: APIResponse<BooleanResponse>): BooleanResponse {
        // A null payload throws NullPointerException.
        return response.response!!
    }
}
