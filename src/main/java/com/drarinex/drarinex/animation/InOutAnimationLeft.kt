/*
 * Pairs the conditional helpers with left-edge resources: a hidden view comes in with
 * slide_right_in and a visible one leaves with slide_left_out, each returning whether the view's
 * state allowed it.
 */
package com.drarinex.drarinex.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.drarinex.drarinex.R

object InOutAnimationLeft {
    fun slideInIfHidden(context: Context?, view: View, listener: Animation.AnimationListener?): Boolean {
        return InOutAnimation.animateInIfHidden(context, view, listener, R.anim.slide_right_in)
    }

    fun slideOutIfVisible(context: Context?, view: View, listener: Animation.AnimationListener?): Boolean {
        return InOutAnimation.animateOutIfVisible(context, view, listener, R.anim.slide_left_out)
    }
}
