/*
 * Unwraps the boolean payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

/**
 * Maps [APIResponse]<[BooleanResponse]> to [BooleanResponse]
 */
internal object DrarinexAPIClientUpdateCameraIIEnabledClosure : Function<APIResponse<BooleanResponse>, BooleanResponse> {
	override fun apply(it: APIResponse<BooleanResponse>) =
		it.response
}
