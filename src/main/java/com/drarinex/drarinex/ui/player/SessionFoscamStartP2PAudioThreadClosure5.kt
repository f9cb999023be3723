/*
 * An Action whose run does nothing, so completion triggers no work.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Action

internal object SessionFoscamStartP2PAudioThreadClosure5 : Action {
    override fun run() {}
}
