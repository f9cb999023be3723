/*
 * Unwraps a schedule reply, requiring that it carries a schedule response.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ScheduleResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetScheduleClosure :
    Function<APIResponse<ScheduleResponse>, ScheduleResponse> {
    override fun apply(it: APIResponse<ScheduleResponse>): ScheduleResponse {
        // The !! throws a NullPointerException when the response is null.
        return it.response!!
    }
}
