package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

// Preloaded thumbnails need no further handling.
internal object PlayerScrubViewPreloadThumbnailsClosure3 : Consumer<List<String>> {
    /**
     * The loaded thumbnails are dropped here.
     */
    override fun accept(thumbnails: List<String>) {
    }
}
