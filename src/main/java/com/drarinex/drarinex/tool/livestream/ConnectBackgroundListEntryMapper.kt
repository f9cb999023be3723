/*
 * Maps one connection-pool entry to a Completable. It requests live-view playlists for the entry's
 * key, with the IDs of every camera in its set plus the service's cameraId, then passes the
 * response and the entry to a per-response mapper.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.drarinex.utils.BoundedSet
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class ConnectBackgroundListEntryMapper(val callable: WinHubLiveViewConnectionServiceConnectBackgroundListClosure) :
    Function<MutableMap.MutableEntry<String, BoundedSet<ConnectionWinHub>>, CompletableSource> {
    override fun apply(it: MutableMap.MutableEntry<String, BoundedSet<ConnectionWinHub>>): Completable {
        // The camera IDs are copied into a new ArrayList when apply runs.
        return callable.service.drarinexAPIClient.getLiveViewPlayLists(it.key, ArrayList(it.value.map { it.camera.id }), callable.service.cameraId)
            .flatMapCompletable(WinHubLiveViewConnectionServiceConnectBackgroundListClosure1x1x2(callable.service, it))
    }
}
