/*
 * Both overloads forward to FrameLayout's own addViewInLayout and return its result. The
 * four-argument form passes preventRequestLayout through, so the caller decides whether adding the
 * child also requests a layout pass.
 */
package com.drarinex.cammyui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A FrameLayout that makes the protected addViewInLayout() callable from outside.
 */
class FrameLayoutHack(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun publicAddViewInLayout(child: View?, index: Int, params: ViewGroup.LayoutParams?): Boolean {
        return super.addViewInLayout(child, index, params)
    }

    fun publicAddViewInLayout(child: View?, index: Int, params: ViewGroup.LayoutParams?, preventRequestLayout: Boolean): Boolean {
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }
}
