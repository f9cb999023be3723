/*
 * Plays a view animation loaded from an anim resource id and switches the view between VISIBLE and
 * INVISIBLE. The show-if and hide-if variants act only when the view is in the opposite state, and
 * they return whether they did anything.
 */
package com.drarinex.drarinex.common.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * Contains helper methods for triggering [Animation] for in/out of `View`
 */
object InOutAnimation {
  fun startAnimation(context: Context?, v: View, listener: Animation.AnimationListener?, i: Int) {
    // With a null context nothing is animated, but the show and hide callers still change the
    // visibility afterwards.
    context ?: return

    AnimationUtils.loadAnimation(context, i)
        ?.also { it.setAnimationListener(listener) }
        .also(v::startAnimation)
  }

  fun showWithAnimation(context: Context?, v: View, listener: Animation.AnimationListener?,
      i: Int) {
    startAnimation(context, v, listener, i)
    with(v) {
      visibility = View.VISIBLE
    }
  }

  fun showIfHidden(context: Context?, v: View, listener: Animation.AnimationListener?,
      i: Int): Boolean {
    // Only INVISIBLE counts as hidden, so a GONE view returns false and stays GONE.
    return if (v.visibility == View.INVISIBLE) {
      showWithAnimation(context, v, listener, i)
      true
    } else {
      false
    }
  }

  fun hideWithAnimation(context: Context?, v: View, listener: Animation.AnimationListener?,
      i: Int) {
    startAnimation(context, v, listener, i)
    with(v) {
      visibility = View.INVISIBLE
    }
  }

  fun hideIfVisible(context: Context?, v: View, listener: Animation.AnimationListener?,
      i: Int): Boolean {
    return if (v.visibility == View.VISIBLE) {
      hideWithAnimation(context, v, listener, i)
      true
    } else {
      false
    }
  }
}
