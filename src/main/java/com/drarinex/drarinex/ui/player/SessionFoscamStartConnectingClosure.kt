package com.drarinex.drarinex.ui.player

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

internal object SessionFoscamStartConnectingClosure : Function<Flowable<Any>, Publisher<*>> {
    /**
     * Returns the given Flowable with each item and its completion delayed by 1500 ms. delay()
     * still passes errors on at once.
     */
    override fun apply(o: Flowable<Any>): Flowable<Any> = o.delay(1500L, TimeUnit.MILLISECONDS)
}
