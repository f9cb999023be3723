/*
 * Error callback that logs any throwable at error level through Timber.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import timber.log.Timber

class MultiLiveViewVMSnapshotErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
