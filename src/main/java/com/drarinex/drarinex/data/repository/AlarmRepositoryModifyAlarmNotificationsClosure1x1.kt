/*
 * Maybe source that emits false to each subscriber still live at subscribe time; an exception
 * thrown while emitting goes to onError unless the subscriber was disposed meanwhile.
 */
package com.drarinex.drarinex.data.repository

import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

object AlarmRepositoryModifyAlarmNotificationsClosure1x1 : MaybeOnSubscribe<Boolean> {

    override fun subscribe(subscriber: MaybeEmitter<Boolean>) {
        try {
            if (subscriber.isDisposed) {
                return
            }

            subscriber.onSuccess(false)
        } catch (e: Exception) {
            if (!subscriber.isDisposed) {
                subscriber.onError(e)
            }
        }
    }
}
