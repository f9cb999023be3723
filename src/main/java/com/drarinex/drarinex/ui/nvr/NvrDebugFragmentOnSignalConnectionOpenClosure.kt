/*
 * Stateless singleton Runnable whose run does nothing, so running it has no effect.
 */
package com.drarinex.drarinex.ui.nvr

object NvrDebugFragmentOnSignalConnectionOpenClosure : Runnable {
    override fun run() {}
}
