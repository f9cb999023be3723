package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.SearchEventResponse

import io.reactivex.functions.Function

/**
 * Internal mapper object that maps the API Response wrapper.
 */
internal object DrarinexAPIClientSearchEventsClosure : Function<APIResponse<SearchEventResponse>, SearchEventResponse> {
	/**
	 * Unwraps the payload only; the wrapper's meta is dropped and the response is not
	 * null-checked.
	 */
	override fun apply(it: APIResponse<SearchEventResponse>) = it.response
}
