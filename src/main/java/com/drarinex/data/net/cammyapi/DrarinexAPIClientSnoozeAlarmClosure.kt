/*
 * Unwraps the snooze-alarm payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.SnoozeAlarmResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[SnoozeAlarmResponse]> to SnoozeAlarmResponse
 */
internal object DrarinexAPIClientSnoozeAlarmClosure : Function<APIResponse<SnoozeAlarmResponse>, SnoozeAlarmResponse> {
	/**
	 * If the payload is absent, !! throws a NullPointerException, and the stream reports it as an
	 * error.
	 */
	override fun apply(it: APIResponse<SnoozeAlarmResponse>) = it.response!!
}
