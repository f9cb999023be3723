/*
 * Looks up the hub's connection pool by hubId. If a pool exists, it requests playlists for all of
 * that pool's cameras and feeds the response to the playlist mapper on the io scheduler. Otherwise
 * it completes immediately.
 */
package com.drarinex.drarinex.tool.livestream

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class WinHubLiveViewConnectionServiceConnectionInBackgroundClosure(val service: WinHubLiveViewConnectionService, val hub: ConnectionWinHub) : Callable<CompletableSource> {
    override fun call(): CompletableSource {
        return service.connectionPools[hub.hubId]?.let { set ->
            service.drarinexAPIClient.getLiveViewPlayLists(hub.hubId!!, ArrayList(set.map { it.camera.id }), service.cameraId)
                .flatMapCompletable(ConnectionInBackgroundPlaylistMapper(this, set))
                .subscribeOn(Schedulers.io())
        } ?: Completable.complete()
    }

}
