/*
 * Unwraps the schedule payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ScheduleResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[ScheduleResponse]> to ScheduleResponse
 */
internal object DrarinexAPIClientSetScheduleClosure : Function<APIResponse<ScheduleResponse>, ScheduleResponse> {
	/**
	 * If the payload is null, !! throws a NullPointerException and the stream receives an error.
	 */
	override fun apply(it: APIResponse<ScheduleResponse>) = it.response!!
}
