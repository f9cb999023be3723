/*
 * Shifts each signal of the given Flowable 60000 ms later. Any resubscription triggered by those
 * signals therefore waits a full minute.
 */
package com.drarinex.drarinex.tool.livestream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

object WinHubLiveViewConnectionServicePollGetPlaylistClosure2 : Function<Flowable<Any>, Publisher<*>> {
    // Waits one minute before each new poll.
    override fun apply(it: Flowable<Any>): Flowable<Any> {
        return it.delay(60000, TimeUnit.MILLISECONDS)
    }
}
