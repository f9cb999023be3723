/*
 * Unwraps the alarm-unsubscribe payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[BooleanResponse]> to BooleanResponse
 */
internal object DrarinexAPIClientUnsubscribeAlarmClosure : Function<APIResponse<BooleanResponse>, BooleanResponse> {
	/**
	 * If the payload is missing, !! throws a NullPointerException, and the stream ends in an
	 * error.
	 */
	override fun apply(it: APIResponse<BooleanResponse>) = it.response!!
}
