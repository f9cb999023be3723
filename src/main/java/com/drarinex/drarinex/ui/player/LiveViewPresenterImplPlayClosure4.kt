/*
 * An RxJava error consumer that logs each Throwable under the presenter's TAG, passing its
 * message, which may be null, together with the Throwable.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Consumer

internal object LiveViewPresenterImplPlayClosure4 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LogUtils.logErrorWithCause(LiveViewPresenterImpl.TAG, throwable.message, throwable)
    }
}
