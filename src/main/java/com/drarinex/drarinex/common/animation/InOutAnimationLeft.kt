package com.drarinex.drarinex.common.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.drarinex.drarinex.R

/**
 * [InOutAnimation] that slides in/out existing `R.anim` from the left
 */
object InOutAnimationLeft {
  /**
   * Shows an INVISIBLE view using slide_left_to_center; returns whether anything was shown.
   */
  fun showFromLeft(context: Context?, v: View, listener: Animation.AnimationListener?): Boolean {
    return InOutAnimation.showIfHidden(context, v, listener, R.anim.slide_left_to_center)
  }

  /**
   * Hides a VISIBLE view using slide_center_to_left; returns whether anything was hidden.
   */
  fun hideToLeft(context: Context?, v: View, listener: Animation.AnimationListener?): Boolean {
    return InOutAnimation.hideIfVisible(context, v, listener, R.anim.slide_center_to_left)
  }
}
