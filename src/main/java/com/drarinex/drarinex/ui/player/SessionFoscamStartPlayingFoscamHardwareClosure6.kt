package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

//hardware decoder
internal object SessionFoscamStartPlayingFoscamHardwareClosure6 : Consumer<Throwable> {
    /**
     * Swallows errors from the hardware decode chain silently.
     */
    override fun accept(throwable: Throwable) {
        //do nothing here
    }
}
