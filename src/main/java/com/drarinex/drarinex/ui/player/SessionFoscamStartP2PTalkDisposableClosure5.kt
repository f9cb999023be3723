/*
 * An Action with an empty run, so nothing happens when it is invoked.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Action

internal object SessionFoscamStartP2PTalkDisposableClosure5 : Action {
    override fun run() {}
}
