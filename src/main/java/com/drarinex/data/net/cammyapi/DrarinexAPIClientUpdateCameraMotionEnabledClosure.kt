/*
 * Unwraps the motion-setting payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ChangeCameraMotionResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[com.drarinex.data.net.cammyapi.responses.ChangeCameraMotionResponse]> to ChangeCameraMotionResponse
 */

internal object DrarinexAPIClientUpdateCameraMotionEnabledClosure : Function<APIResponse<ChangeCameraMotionResponse>,
		ChangeCameraMotionResponse?> {
	/**
	 * The declared result type is nullable, so there is no null check here and a null payload
	 * passes through unchanged.
	 */
	override fun apply(it: APIResponse<ChangeCameraMotionResponse>) =
		it.response
}
