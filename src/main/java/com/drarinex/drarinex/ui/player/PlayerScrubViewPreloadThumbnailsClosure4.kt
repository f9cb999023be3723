/*
 * Singleton RxJava error Consumer; using it as onError avoids OnErrorNotImplementedException.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

// Preload errors are ignored.
internal object PlayerScrubViewPreloadThumbnailsClosure4 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
