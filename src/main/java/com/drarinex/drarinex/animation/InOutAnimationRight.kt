/*
 * Pairs the conditional helpers with right-edge resources: a hidden view comes in with
 * slide_left_in and a visible one leaves with slide_right_out, each returning whether the view's
 * state allowed it.
 */
package com.drarinex.drarinex.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.drarinex.drarinex.R

object InOutAnimationRight {
    fun slideInIfHidden(context: Context?, view: View, listener: Animation.AnimationListener?): Boolean {
        return InOutAnimation.animateInIfHidden(context, view, listener, R.anim.slide_left_in)
    }

    fun slideOutIfVisible(context: Context?, view: View, listener: Animation.AnimationListener?): Boolean {
        return InOutAnimation.animateOutIfVisible(context, view, listener, R.anim.slide_right_out)
    }
}
