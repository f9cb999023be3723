/*
 * Passes a FrameData only if it has data, a positive length, and a positive height and width,
 * which is the same test the video loop uses.
 */
package com.drarinex.drarinex.ui.player

import com.daltavia.sdk.FrameData
import io.reactivex.functions.Predicate

internal object SessionFoscamStartP2PVideoThreadClosure5 : Predicate<FrameData> {
    override fun test(it: FrameData): Boolean = !(it.data == null || it.len <= 0 || it.picHeight <= 0 || it.picWidth <= 0)
}
