/*
 * Unwraps the camera payload from its API envelope after a timezone update, for use as an Rx
 * mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CameraResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[CameraResponse]> to CameraResponse
 */
internal object DrarinexAPIClientUpdateCameraTimezoneClosure : Function<APIResponse<CameraResponse>, CameraResponse> {
	override fun apply(it: APIResponse<CameraResponse>) = it.response
}
