/*
 * Handles one hub's pool entry by walking the media streams of a playlist-list response and
 * probing each stream's playlist. Each stream's URL is written onto the pool connection with the
 * same camera id, and checkPlaylist then runs for it on the io scheduler. flatMapCompletable runs
 * these probes concurrently, and a null response or stream list completes at once.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.drarinex.utils.BoundedSet
import com.drarinex.data.net.cammyapi.APIResponse
import com.drarinex.data.net.cammyapi.responses.LiveViewPlayListResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class WinHubLiveViewConnectionServiceConnectBackgroundListClosure1x1x2(
        private val service: WinHubLiveViewConnectionService,
        private val entry: Map.Entry<String, BoundedSet<ConnectionWinHub>>
) : Function<APIResponse<LiveViewPlayListResponse>, CompletableSource> {

    override fun apply(apiResponse: APIResponse<LiveViewPlayListResponse>): CompletableSource =
            apiResponse.response?.mediaStreams?.let { mediaStreams ->

                Observable.fromIterable(mediaStreams)
                        .delay(5000, TimeUnit.MILLISECONDS)
                        .flatMapCompletable(Function<LiveViewPlayListResponse.MediaStream, CompletableSource> {
                            val mediaStream = it
                            val connection = service.findConnectionByCameraId(entry.key, mediaStream.cameraId)
                            // The URL is assigned even when it is null, overwriting the
                            // connection's previous hubAddress.
                            connection?.hubAddress = mediaStream.mediaUrl

                            // The hubAddress is passed as checkPlaylist's first argument; a stream
                            // with no matching connection or no URL completes at once.
                            return@Function connection?.let { hub -> hub.hubAddress?.let { service.checkPlaylist(it, hub) } }?.subscribeOn(Schedulers.io()) ?: Completable.complete()
                        })
            } ?: Completable.complete()
}
