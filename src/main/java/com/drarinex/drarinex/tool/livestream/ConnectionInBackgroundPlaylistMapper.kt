/*
 * Handles one playlist response for a single hub. It finds the stream whose cameraId matches the
 * hub's camera and stores its URL as the hub address. After five seconds it hands the URL to the
 * hub mapper, which starts the repeated check.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.drarinex.utils.BoundedSet
import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.LiveViewPlayListResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class ConnectionInBackgroundPlaylistMapper(val callable: WinHubLiveViewConnectionServiceConnectionInBackgroundClosure, set: BoundedSet<ConnectionWinHub>) :
    Function<APIResponse<LiveViewPlayListResponse>, CompletableSource> {
    override fun apply(it: APIResponse<LiveViewPlayListResponse>): CompletableSource {
        // A null response or null stream list completes without changing the hub. That differs
        // from the no-match case below.
        return it.response?.mediaStreams?.let { mediaStreams ->
            mediaStreams.find { mediaStream -> mediaStream.cameraId == callable.hub.camera.id }?.mediaUrl?.run {
                // The address is written before the delay because the hub mapper reads
                // hub.hubAddress, not its argument.
                callable.hub.hubAddress = this
                // The Maybe emits the URL once, 5000 ms after subscription.
                return@run Maybe.just(this).delay(5000L, TimeUnit.MILLISECONDS)
                    .flatMapCompletable(ConnectionInBackgroundHubMapper(this@ConnectionInBackgroundPlaylistMapper))
            } ?: run {
                // No stream for this camera in the playlist.
                callable.hub.updateState(Connection.ConnectionState.DISCONNECTED)
                return@run Completable.complete()
            }
        } ?: Completable.complete()
    }
}
