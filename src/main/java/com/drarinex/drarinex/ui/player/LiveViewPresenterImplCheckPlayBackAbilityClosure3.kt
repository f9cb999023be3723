/*
 * Maps any Throwable to a Single of false, so a failed playback-ability check resolves as
 * unsupported rather than as an error.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object LiveViewPresenterImplCheckPlayBackAbilityClosure3 : Function<Throwable, SingleSource<out Boolean>> {
    override fun apply(it: Throwable): Single<Boolean> {
        return Single.just(false)
    }
}
