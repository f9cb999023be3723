/*
 * Plays an animation resource on a view and sets the view's visibility to VISIBLE or INVISIBLE as
 * soon as the animation starts, not when it ends. The conditional variants act only when the view
 * is in the opposite state, and return whether they did anything.
 */
package com.drarinex.drarinex.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

object InOutAnimation {
    fun animateIn(context: Context?, view: View, listener: Animation.AnimationListener?, animationId: Int) {
        startAnimation(context, view, listener, animationId)
        view.visibility = View.VISIBLE
    }

    fun animateOut(context: Context?, view: View, listener: Animation.AnimationListener?, animationId: Int) {
        startAnimation(context, view, listener, animationId)
        view.visibility = View.INVISIBLE
    }

    fun startAnimation(context: Context?, view: View, listener: Animation.AnimationListener?, animationId: Int) {
        // A null context skips the animation, but the callers still change the visibility, so the
        // view just appears or disappears without motion.
        context ?: return
        val animation = AnimationUtils.loadAnimation(context, animationId)
        animation?.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    fun animateInIfHidden(context: Context?, view: View, listener: Animation.AnimationListener?, animationId: Int): Boolean {
        // A GONE view is neither INVISIBLE nor VISIBLE here, so both conditional helpers leave it
        // alone and return false.
        if (view.visibility == View.INVISIBLE) {
            animateIn(context, view, listener, animationId)
            return true
        }
        return false
    }

    fun animateOutIfVisible(context: Context?, view: View, listener: Animation.AnimationListener?, animationId: Int): Boolean {
        if (view.visibility == View.VISIBLE) {
            animateOut(context, view, listener, animationId)
            return true
        }
        return false
    }
}
