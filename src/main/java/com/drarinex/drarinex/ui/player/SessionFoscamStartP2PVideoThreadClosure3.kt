/*
 * An Action that does nothing when run, so completion has no effect.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Action

internal object SessionFoscamStartP2PVideoThreadClosure3 : Action {
    override fun run() {}
}
