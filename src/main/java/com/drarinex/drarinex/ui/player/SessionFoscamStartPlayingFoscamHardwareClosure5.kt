/*
 * Empty Action, used as a completion callback where nothing needs to happen.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Action

internal object SessionFoscamStartPlayingFoscamHardwareClosure5 : Action {
    override fun run() {
     //do nothing here
    }
}
