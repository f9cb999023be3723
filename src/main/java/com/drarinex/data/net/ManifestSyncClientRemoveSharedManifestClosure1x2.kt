/*
 * Handles an error for one camera by logging it and still emitting that camera's id, so the Rx
 * chain goes on instead of failing.
 */
package com.drarinex.data.net

import io.reactivex.Maybe
import io.reactivex.functions.Function
import timber.log.Timber

internal class ManifestSyncClientRemoveSharedManifestClosure1x2(
        private val cameraId: String
) : Function<Throwable, Maybe<out String>> {

    override fun apply(throwable: Throwable): Maybe<String> {
        Timber.d("on Error remove shared manifest for: $cameraId")
        throwable.printStackTrace()
        return Maybe.just(cameraId)
    }
}
