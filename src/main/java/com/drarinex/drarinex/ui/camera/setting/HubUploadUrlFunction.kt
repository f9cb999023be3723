/*
 * Uploads the image imageCount times to the given endpoint, one request after another, completing
 * after the last one or failing at the first error. Example: imageCount 3 gives three uploads in
 * sequence, and 0 gives none.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicReference

internal class HubUploadUrlFunction(
        internal val parent: HubUploadCameraFunction,
        internal val sentCount: AtomicReference<Int?>
) : Function<String, CompletableSource> {
    override fun apply(url: String): Completable {
        return Maybe.defer(HubUploadImageCallable(this, url))
                .repeat(parent.parent.imageCount.toLong())
                .toObservable()
                .ignoreElements()
    }
}
