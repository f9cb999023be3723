package com.drarinex.drarinex.ui.player

import android.animation.Animator
import android.view.View
import com.drarinex.drarinex.R

class PlayerCanvasViewFadeVisibilitySetterClosure1x2 internal constructor(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Views tagged as shown become visible as soon as the fade starts. Untagged views
        // keep their visibility.
        if (view.getTag(R.id.tag_view_shown) as? Boolean == true) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
