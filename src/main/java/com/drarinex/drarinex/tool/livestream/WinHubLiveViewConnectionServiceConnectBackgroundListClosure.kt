/*
 * Each call builds a Completable that runs the entry mapper for every hub entry in the service's
 * connection pools, on the io scheduler. It completes once all per-entry Completables complete.
 */
package com.drarinex.drarinex.tool.livestream

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class WinHubLiveViewConnectionServiceConnectBackgroundListClosure(val service: WinHubLiveViewConnectionService) : Callable<CompletableSource> {
    override fun call(): Completable {
        // flatMapCompletable subscribes to the entries concurrently, and an error from any one of
        // them ends the whole Completable.
        return Observable
            .fromIterable(service.connectionPools.entries)
            .flatMapCompletable(ConnectBackgroundListEntryMapper(this))
            .subscribeOn(Schedulers.io())
    }
}
