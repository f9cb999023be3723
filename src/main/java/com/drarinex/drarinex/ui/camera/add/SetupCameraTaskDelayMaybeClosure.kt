/*
 * Emits true after blocking the subscribing thread for 500 ms, and emits nothing if it was
 * disposed during the wait.
 */
package com.drarinex.drarinex.ui.camera.add

import android.os.SystemClock
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

internal object SetupCameraTaskDelayMaybeClosure : MaybeOnSubscribe<Boolean> {

    override fun subscribe(emitter: MaybeEmitter<Boolean>) {
        SystemClock.sleep(500L)
        if (!emitter.isDisposed) {
            emitter.onSuccess(true)
        }
    }
}
