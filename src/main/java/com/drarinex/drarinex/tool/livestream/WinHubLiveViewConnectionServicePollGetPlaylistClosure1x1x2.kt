/*
 * Maps any playlist response, including one with null fields, to an already completed Completable.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.LiveViewPlayListResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object WinHubLiveViewConnectionServicePollGetPlaylistClosure1x1x2 : Function<APIResponse<LiveViewPlayListResponse>, CompletableSource> {
    /**
     * The response is ignored, so only the request's success or error reaches the subscriber.
     */
    override fun apply(it: APIResponse<LiveViewPlayListResponse>): Completable {
        return Completable.complete()
    }
}
