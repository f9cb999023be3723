/*
 * Touch listener that swallows all touch events by reporting each one as handled.
 */
package com.drarinex.drarinex.ui.player

import android.view.MotionEvent
import android.view.View

internal object PlayerCanvasViewClosure2 : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
