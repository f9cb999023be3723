/*
 * Unwraps the AlarmResponse list from its envelope; a null list throws, while an empty list passes
 * through unchanged.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.AlarmResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetAlarmsClosure : Function<APIResponse<List<AlarmResponse>>, List<AlarmResponse>> {
    override fun apply(response: APIResponse<List<AlarmResponse>>): List<AlarmResponse> {
        return response.response!!
    }
}
