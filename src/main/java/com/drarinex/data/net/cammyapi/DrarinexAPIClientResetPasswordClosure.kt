/*
 * Unwraps the password-reset payload from its API envelope, so an Rx map step can emit only the
 * ResetPwResponse.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ResetPwResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[ResetPwResponse]> to ResetPwResponse
 */
internal object DrarinexAPIClientResetPasswordClosure : Function<APIResponse<ResetPwResponse>, ResetPwResponse> {
	override fun apply(it: APIResponse<ResetPwResponse>) = it.response
}
