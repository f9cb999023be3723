package com.drarinex.drarinex.ui.player

import com.daltavia.sdk.FrameData
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Maps every frame to the Completable returned by Completable.complete().
 */
internal object SessionFoscamStartPlayingFoscamHardwareClosure2: Function<FrameData, CompletableSource> {
    override fun apply(t: FrameData): Completable {
        return Completable.complete()
    }
}
