/*
 * Reduces a boolean API response to a plain Boolean, and treats a missing payload as failure.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[BooleanResponse]> to Boolean
 */
internal object DrarinexAPIClientTransferCameraClosure : Function<APIResponse<BooleanResponse>, Boolean> {
	override fun apply(apiResponse: APIResponse<BooleanResponse>): Boolean {
		// A null payload gives false; the && short-circuits, so !! is reached only after the null
		// check.
		return apiResponse.response != null && apiResponse.response!!.success
	}
}
