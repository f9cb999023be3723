/*
 * Recovers from an offline failure by completing with the captured string; every other throwable
 * is passed on unchanged as an error.
 */
package com.drarinex.drarinex.ui.nvr

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal class SelectHubFragmentPairDeviceDisposableClosure4x3(private val value: String) : Function<Throwable, MaybeSource<out String>> {
    override fun apply(throwable: Throwable): MaybeSource<out String> {
        return if (throwable is SelectHubFragment.OfflineException) Maybe.just(value) else Maybe.error(throwable)
    }

}
