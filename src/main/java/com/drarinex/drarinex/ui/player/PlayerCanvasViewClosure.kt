/*
 * A touch listener that consumes every event, so the view's onTouchEvent never runs.
 */
package com.drarinex.drarinex.ui.player

import android.view.MotionEvent
import android.view.View

internal object PlayerCanvasViewClosure : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
