/*
 * Pairs the conditional helpers with bottom-edge resources: a hidden view comes in with
 * slide_up_in_fast and a visible one leaves with slide_down_out_fast, each returning whether the
 * view's state allowed it.
 */
package com.drarinex.drarinex.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.drarinex.drarinex.R

object InOutAnimationBottom {
    fun slideInIfHidden(context: Context?, view: View, listener: Animation.AnimationListener?): Boolean {
        return InOutAnimation.animateInIfHidden(context, view, listener, R.anim.slide_up_in_fast)
    }

    fun slideOutIfVisible(context: Context?, view: View, listener: Animation.AnimationListener?): Boolean {
        return InOutAnimation.animateOutIfVisible(context, view, listener, R.anim.slide_down_out_fast)
    }
}
