/*
 * Starts the repeated playlist check for a hub whose address is known, on the io scheduler. If the
 * hub has no address, it completes at once.
 */
package com.drarinex.drarinex.tool.livestream

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ConnectionInBackgroundHubMapper(val playlist: ConnectionInBackgroundPlaylistMapper) : Function<String, CompletableSource> {
    override fun apply(it: String): CompletableSource {
        // The incoming URL string is not used. The hub's current hubAddress is read here instead,
        // and the playlist mapper set it to that URL before the five-second wait.
        return playlist.callable.hub.hubAddress?.run {
            return@run playlist.callable.service.checkPlaylist(this, playlist.callable.hub)
                .repeatWhen(ConnectionInBackgroundRetryMapper(this@ConnectionInBackgroundHubMapper))
                .subscribeOn(Schedulers.io())
        } ?: Completable.complete()
    }

}
