/*
 * An RxJava BiPredicate that compares two play commands by streaming mode.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.BiPredicate

internal object LiveViewPresenterImplPlayClosure : BiPredicate<LiveViewPresenterImpl.PlayCommand, LiveViewPresenterImpl.PlayCommand> {
    override fun test(playCommand1: LiveViewPresenterImpl.PlayCommand, playCommand2: LiveViewPresenterImpl.PlayCommand): Boolean {
        // True only when both modes are LIVE: LIVE with LIVE gives true, while LIVE with any other
        // mode gives false.
        return playCommand1.mode == playCommand2.mode && playCommand2.mode == Session.StreamingMode.LIVE
    }
}
