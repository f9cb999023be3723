/*
 * Unwraps the boolean camera-meta payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[BooleanResponse]> to BooleanResponse
 */
internal object DrarinexAPIClientUpdateCameraMetaClosure5 : Function<APIResponse<BooleanResponse>, BooleanResponse> {
	/**
	 * A missing payload makes !! throw a NullPointerException, so the stream ends in an error.
	 */
	override fun apply(it: APIResponse<BooleanResponse>) = it.response!!
}
