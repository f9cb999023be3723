/*
 * Maps the API envelope to its BooleanResponse payload, with the same behavior as the
 * add-alarm-cameras mapper without the suffix.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientAddAlarmCamerasClosure2 : Function<APIResponse<BooleanResponse>, BooleanResponse> {
    override fun apply(response: APIResponse<BooleanResponse>): BooleanResponse {
        return response.response!!
    }
}
