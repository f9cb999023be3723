package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Action

// Nothing to do when preloading completes.
internal object PlayerScrubViewPreloadThumbnailsClosure5 : Action {
    /**
     * Completion triggers no further work.
     */
    override fun run() {
    }
}
