/*
 * Empty Action whose run method does nothing when it is invoked.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Action

internal object SessionFoscamStartStreamingDisposableClosure4 : Action {
    override fun run() {

    }
}
