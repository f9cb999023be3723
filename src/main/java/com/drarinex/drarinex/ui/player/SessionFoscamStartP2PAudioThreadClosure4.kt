/*
 * Logs each received Throwable as an error under SessionFoscam.TAG, with its message and the
 * Throwable as cause.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Consumer

internal object SessionFoscamStartP2PAudioThreadClosure4 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogUtils.logErrorWithCause(SessionFoscam.TAG, e.message, e)
    }
}
