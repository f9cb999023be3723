package com.drarinex.drarinex.ui.camera.add

import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

internal object SetupFragmentCheckCredentialsClosure : MaybeOnSubscribe<Boolean> {

    // Waits one second, then emits true unless the subscriber has been disposed.
    @Throws(Exception::class)
    override fun subscribe(subscriber: MaybeEmitter<Boolean>) {
        // Blocks the subscribing thread for one second, so this must be subscribed on a background
        // scheduler.
        Thread.sleep((1 * 1000).toLong())
        if (!subscriber.isDisposed) {
            subscriber.onSuccess(true)
        }
    }
}
