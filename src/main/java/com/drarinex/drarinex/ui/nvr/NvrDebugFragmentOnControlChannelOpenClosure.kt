/*
 * Stateless singleton Runnable whose run does nothing, so running it has no effect.
 */
package com.drarinex.drarinex.ui.nvr

object NvrDebugFragmentOnControlChannelOpenClosure : Runnable {
    override fun run() {}
}
