/*
 * Empty error Consumer that discards any Throwable it receives without logging it.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

internal object SessionFoscamStartPlayingFoscamSoftwareClosure5 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        //do nothing here
    }
}
