/*
 * Turns a hub image upload endpoint reply into a Maybe holding its media URL, with no APIResponse
 * wrapper involved.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetHubImageUploadEndpointResponse
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetHubImageUploadEndpointClosure : Function<GetHubImageUploadEndpointResponse, Maybe<String>> {
    override fun apply(it: GetHubImageUploadEndpointResponse): Maybe<String> {
        // If data or mediaUrl is null the Maybe completes empty, not with an error.
        return it.data?.mediaUrl?.run { Maybe.just(this) } ?: Maybe.empty()
    }
}
