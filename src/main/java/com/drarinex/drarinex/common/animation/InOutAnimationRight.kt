/*
 * Wraps InOutAnimation with fixed resources, so a view slides in from the right to the center and
 * back out to the right.
 */
package com.drarinex.drarinex.common.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.drarinex.drarinex.R

/**
 * [InOutAnimation] that slides in/out existing `R.anim` from the right
 */
object InOutAnimationRight {
  /**
   * Returns true only when the view was INVISIBLE and is now shown with the animation.
   */
  fun showFromRight(context: Context?, v: View, listener: Animation.AnimationListener?): Boolean {
    return InOutAnimation.showIfHidden(context, v, listener, R.anim.slide_right_to_center)
  }

  fun hideToRight(context: Context?, v: View, listener: Animation.AnimationListener?): Boolean {
    return InOutAnimation.hideIfVisible(context, v, listener, R.anim.slide_center_to_right)
  }
}
