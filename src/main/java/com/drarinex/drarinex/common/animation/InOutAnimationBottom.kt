/*
 * Wraps InOutAnimation with fixed slide resources, so a view enters upward and leaves downward.
 */
package com.drarinex.drarinex.common.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.drarinex.drarinex.R

/**
 * [InOutAnimation] that slides in/out existing `R.anim` from the bottom
 */
object InOutAnimationBottom {
  fun showFromBottom(context: Context?, v: View, listener: Animation.AnimationListener?): Boolean {
    return InOutAnimation.showIfHidden(context, v, listener, R.anim.slide_up_400)
  }

  /**
   * Returns false without animating unless the view is currently VISIBLE.
   */
  fun hideToBottom(context: Context?, v: View, listener: Animation.AnimationListener?): Boolean {
    return InOutAnimation.hideIfVisible(context, v, listener, R.anim.slide_down_400)
  }
}
