/*
 * Error handler for the decoder output Completable; it passes any throwable, with a fixed message,
 * to LogUtils.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Consumer

internal object DecoderErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LogUtils.logErrorWithCause(SessionFoscam.TAG, "decoder exits with error", throwable)
    }
}
