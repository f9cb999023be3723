/*
 * Maps every frame to an already completed Completable and ignores what the frame holds.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import com.daltavia.sdk.FrameData
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object MultiLiveViewMainViewStartPlayingFoscamHardwareClosure2 :
    Function<FrameData, CompletableSource> {
    override fun apply(t: FrameData): CompletableSource {
        return Completable.complete()
    }
}
