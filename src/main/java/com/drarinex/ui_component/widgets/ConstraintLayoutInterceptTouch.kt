/*
 * A ConstraintLayout whose touch interception can be decided from outside. When
 * interceptTouchEventListener returns true for an event, the layout takes the gesture from its
 * children. Otherwise, or when there is no listener, ConstraintLayout's own rule applies.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintLayoutInterceptTouch @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

  var interceptTouchEventListener: InterceptTouchEventListener? = null

  interface InterceptTouchEventListener {
    fun intercept(event: MotionEvent): Boolean
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return if (interceptTouchEventListener?.intercept(ev) == true) true else super.onInterceptTouchEvent(ev)
  }
}
