/*
 * Both methods return the result of ViewGroup's addViewInLayout, which adds the child without
 * requesting a layout of this view. When preventRequestLayout is true, the child's params are also
 * set without a layout request on the child.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

// Exposes the protected addViewInLayout overloads to callers outside the view.
class FrameLayoutHack constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

  fun addViewInLayoutDirect(child: View?, index: Int, params: ViewGroup.LayoutParams?): Boolean {
    return super.addViewInLayout(child, index, params)
  }

  fun addViewInLayoutWithFlag(
    child: View?,
    index: Int,
    params: ViewGroup.LayoutParams?,
    preventRequestLayout: Boolean
  ): Boolean {
    return super.addViewInLayout(child, index, params, preventRequestLayout)
  }
}
