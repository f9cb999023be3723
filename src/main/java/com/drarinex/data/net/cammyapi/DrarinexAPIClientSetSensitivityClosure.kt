/*
 * Unwraps the sensitivity payload from its API envelope for use as an Rx mapping step.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.SensitivityResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[SensitivityResponse]> to SensitivityResponse
 */
internal object DrarinexAPIClientSetSensitivityClosure : Function<APIResponse<SensitivityResponse>, SensitivityResponse> {
	/**
	 * The !! turns an absent payload into a thrown NullPointerException, which the stream sees as
	 * an error.
	 */
	override fun apply(it: APIResponse<SensitivityResponse>) = it.response!!
}
