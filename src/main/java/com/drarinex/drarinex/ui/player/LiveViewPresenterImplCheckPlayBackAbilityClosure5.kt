/*
 * An RxJava error consumer that swallows every Throwable without logging or rethrowing it.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

internal object LiveViewPresenterImplCheckPlayBackAbilityClosure5 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // no-op
    }
}
