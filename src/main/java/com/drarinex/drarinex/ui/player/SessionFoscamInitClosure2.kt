/*
 * Writes each received Boolean to the debug log under SessionFoscam.TAG with an onNext prefix.
 */
package com.drarinex.drarinex.ui.player

import android.util.Log
import io.reactivex.functions.Consumer

internal object SessionFoscamInitClosure2 : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        Log.d(SessionFoscam.TAG, "mReplySubject onNext $value")
    }
}
