/*
 * Completion handler for the decoder output Completable; it records only a debug message when the
 * loop ends.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Action

internal object DecoderExitAction : Action {
    override fun run() {
        LogUtils.logDebug(SessionFoscam.TAG,"decoder exits")
    }
}
