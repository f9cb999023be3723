package com.drarinex.drarinex.tool.livestream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class ConnectionInBackgroundRetryMapper(private val hubMapper: ConnectionInBackgroundHubMapper) : Function<Flowable<Any>, Publisher<*>> {
    // Tries again after five seconds only while the hub is still connecting.
    override fun apply(it: Flowable<Any>): Publisher<*> {
        // While the hub stays CONNECTING, the check is repeated once more, 5000 ms later.
        if (hubMapper.playlist.callable.hub.connectionState == Connection.ConnectionState.CONNECTING)
            // The take(1) limits this to one extra attempt per check.
            return it.delay(5000L, TimeUnit.MILLISECONDS).take(1)
        else return Flowable.empty<Any>()
    }
}
