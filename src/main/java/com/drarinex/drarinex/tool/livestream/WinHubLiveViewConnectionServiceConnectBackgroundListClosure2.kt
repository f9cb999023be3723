/*
 * Delays every signal of the given Flowable by 60000 ms. A source that is resubscribed on those
 * signals therefore starts its next round a minute late.
 */
package com.drarinex.drarinex.tool.livestream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

object WinHubLiveViewConnectionServiceConnectBackgroundListClosure2 : Function<Flowable<Any>, Publisher<*>> {
    // Waits one minute before each new round.
    override fun apply(it: Flowable<Any>): Flowable<Any> {
        return it.delay(60000, TimeUnit.MILLISECONDS)
    }
}
