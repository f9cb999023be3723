/*
 * Discards the API envelope, so any response, whatever its payload, yields a Maybe holding exactly
 * one Unit.
 */
package com.drarinex.data.net.cammyapi

import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object DrarinexAPIClientChangeNameWinHubClosure : Function<APIResponse<Unit>, Maybe<Unit>> {
    override fun apply(response: APIResponse<Unit>): Maybe<Unit> {
        return Maybe.just(Unit)
    }
}
