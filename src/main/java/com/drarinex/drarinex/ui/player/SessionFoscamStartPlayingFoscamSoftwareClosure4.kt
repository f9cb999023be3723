/*
 * Empty Consumer of Unit that ignores every value it is given.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

internal object SessionFoscamStartPlayingFoscamSoftwareClosure4 : Consumer<Unit> {
    override fun accept(unit: Unit) {
        //do nothing here
    }
}
