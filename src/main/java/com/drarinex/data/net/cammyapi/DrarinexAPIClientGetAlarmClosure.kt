/*
 * Unwraps the single AlarmResponse from its envelope; `!!` throws NullPointerException if the
 * payload is null.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.AlarmResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetAlarmClosure : Function<APIResponse<AlarmResponse>, AlarmResponse> {
    override fun apply(response: APIResponse<AlarmResponse>): AlarmResponse {
        return response.response!!
    }
}
