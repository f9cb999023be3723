/*
 * An RxJava mapping function that turns a Session into whether playback is supported, returning
 * true for every session regardless of its contents.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Function

internal object LiveViewPresenterImplCheckPlayBackAbilityClosure2 : Function<Session, Boolean> {
    override fun apply(session: Session): Boolean {
        return isPlaybackSupported(session)
    }

    fun isPlaybackSupported(session: Session): Boolean {
        return true
    }
}
