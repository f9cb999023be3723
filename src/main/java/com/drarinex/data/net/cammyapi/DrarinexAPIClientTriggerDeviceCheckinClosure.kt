package com.drarinex.data.net.cammyapi

import io.reactivex.Maybe
import io.reactivex.functions.Function

import kotlin.Unit

/**
 * Maps [APIResponse]<[Unit]> to [Maybe]
 */
internal object DrarinexAPIClientTriggerDeviceCheckinClosure : Function<APIResponse<Unit>, Maybe<Unit>> {
	/**
	 * The response body is ignored; this emits an empty Maybe (Maybe.empty) for every input.
	 */
	override fun apply(it: APIResponse<Unit>) = Maybe.empty<Unit>()
}
