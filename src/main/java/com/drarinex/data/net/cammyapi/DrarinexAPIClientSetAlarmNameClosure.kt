/*
 * Unwraps the alarm-name payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.AlarmNameResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[AlarmNameResponse]> to AlarmNameResponse
 */
internal object DrarinexAPIClientSetAlarmNameClosure : Function<APIResponse<AlarmNameResponse>, AlarmNameResponse> {
	/**
	 * The !! throws a NullPointerException if the envelope has no payload, which fails the stream.
	 */
	override fun apply(it: APIResponse<AlarmNameResponse>) = it.response!!
}
