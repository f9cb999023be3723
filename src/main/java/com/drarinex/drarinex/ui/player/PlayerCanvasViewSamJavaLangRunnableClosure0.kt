/*
 * Adapts a Kotlin lambda to a Runnable, invoking it on each run.
 */
package com.drarinex.drarinex.ui.player

internal class PlayerCanvasViewSamJavaLangRunnableClosure0(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
