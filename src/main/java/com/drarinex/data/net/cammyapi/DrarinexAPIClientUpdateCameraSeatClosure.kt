/*
 * Turns any camera response into true without reading the body, so only the arrival of a response
 * matters.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CameraResponse

import io.reactivex.functions.Function

/**
 * Maps [APIResponse]<[CameraResponse]> to [Boolean]
 */
internal object DrarinexAPIClientUpdateCameraSeatClosure : Function<APIResponse<CameraResponse>, Boolean> {
	override fun apply(it: APIResponse<CameraResponse>) = true
}
