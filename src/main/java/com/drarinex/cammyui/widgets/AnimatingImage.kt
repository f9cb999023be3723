/*
 * Inflates a layout with one image and slides that image sideways in an endless loop. The
 * ObjectAnimator finds setLoadingImageTranslationX by its property name and calls it on each
 * frame. onLayout stores the view size in width and height. startAnimation builds an animator
 * whose range comes from that width, and rebuilds it only when the width has changed since the
 * last build. stopAnimation ends and drops the animator, so a later start always creates a new
 * one.
 */
package com.drarinex.cammyui.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.drarinex.cammyui.R

/**
 * View for showing the loading placeholder image that sweeps across the view. The animation is
 * started and stopped on layout changes, on attach/detach and from onVisibilityAggregated(), so
 * it only runs while the view is shown.
 */
class AnimatingImage @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val image: ImageView
    private var animator: ObjectAnimator? = null
    private var width = 0
    private var height = 0
    /**
     * Width that the current animator's range was built from; startAnimation compares it with
     * width to decide whether a running animator can be kept.
     */
    private var animatedWidth = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.animating_image, this, true)

        image = findViewById(R.id.image)
    }

    // Called by the animator through the "loadingImageTranslationX" property name
    fun setLoadingImageTranslationX(translationX: Float) {
        image.translationX = translationX

        // Each frame requests a layout, which runs onLayout; since the size is unchanged, onLayout
        // does not restart the animation.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val newWidth = right - left
        val newHeight = bottom - top
        // Only a real size change restarts or stops the animation, so the per-frame layout
        // requests above do not rebuild the animator.
        if (newWidth != width || newHeight != height) {
            width = newWidth
            height = newHeight

            if (isShown) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        if (isVisible) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    @Synchronized
    fun startAnimation() {
        // Before the first layout, width is 0, so attaching does nothing; onLayout calls this
        // again once a size is known and the view is shown.
        if (width <= 0) {
            return
        }

        val curAnimator = animator
        if (curAnimator != null && curAnimator.isStarted && curAnimator.isRunning) {
            // Same width means the running animation already spans the right range; a new width
            // needs a new animator with new start and end values.
            if (animatedWidth == width) {
                return
            } else {
                stopAnimation()
            }
        }

        animatedWidth = width

        // Moves the image from one view width left of its place to 1.5 widths right; width 400
        // gives -400f to 600f, covered in 2000 ms and then restarted.
        animator = ObjectAnimator.ofFloat(
                this, "loadingImageTranslationX",
                -width.toFloat(), width.toFloat() * 1.5f
        )

        animator?.apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun stopAnimation() {
        animator?.apply {
            // Listeners are removed first so that end() and cancel() notify none of them; end()
            // also sets the property to its final value before the animator is dropped.
            removeAllListeners()
            end()
            cancel()
        }

        animator = null
    }

    companion object {
        private const val TAG = "AnimatingImage"
    }
}
