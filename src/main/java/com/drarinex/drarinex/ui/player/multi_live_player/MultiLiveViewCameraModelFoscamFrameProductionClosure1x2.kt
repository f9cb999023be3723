/*
 * Signals a stop once the shared counter passes 1000, logging the stop.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import io.reactivex.functions.BooleanSupplier
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

internal class MultiLiveViewCameraModelFoscamFrameProductionClosure1x2(private val counter: AtomicReference<Int?>) : BooleanSupplier {
    override fun getAsBoolean(): Boolean =
        if ((counter.get() ?: 0) > 1000) {
            Timber.d("tryCound over 1000 stop streaming")
            true
        } else {
            false
        }
}
