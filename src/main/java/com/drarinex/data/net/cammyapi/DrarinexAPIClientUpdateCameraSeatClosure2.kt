/*
 * Recovers from a failed camera-seat update by reading the meta block in the HTTP error body.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.net.RetrofitException

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * Maps [Throwable] to [Maybe]; an HTTP error whose meta code is 402 becomes `false`.
 */
internal object DrarinexAPIClientUpdateCameraSeatClosure2 : Function<Throwable, Maybe<Boolean>> {
	override fun apply(throwable: Throwable): Maybe<Boolean> {
		// Only HTTP failures that carry a response have a body to inspect; all other errors are
		// re-emitted unchanged.
		if (throwable !is RetrofitException || throwable.kind !is RetrofitException.Kind.HTTP ||
			throwable.kind.response == null) {
			return Maybe.error(throwable)
		}

		// If the body cannot be parsed, it is treated as absent, and the original error is kept.
		val apiResponse: APIResponse<*>? = try {
			throwable.getErrorBody(APIResponse::class.java)
		} catch (ignored: Throwable) {
			null
		}
		if (apiResponse != null) {
			val meta = apiResponse.meta
			if (meta != null && meta.code == 402) {
				return Maybe.just(false)
			}
		}
		// Any other meta code, or a missing meta block, re-emits the original throwable.
		return Maybe.error(throwable)
	}
}
