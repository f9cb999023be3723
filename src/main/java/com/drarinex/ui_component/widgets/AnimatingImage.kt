/*
 * Slides an inflated image sideways in an endless loop as a loading effect, over a distance tied
 * to the view's laid-out width. The layout, attach and visibility callbacks all lead into
 * startLoadingAnimation and stopLoadingAnimation. These two share the single animator and the
 * width it was last built for, and a size change rebuilds the animator so the travel matches the
 * new width.
 */
package com.drarinex.ui_component.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Property
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.drarinex.ui_component.R

class AnimatingImage @JvmOverloads constructor (
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {
  private val imageView: ImageView
  private var animator: ObjectAnimator? = null

  private var layoutWidth: Int = 0
  private var layoutHeight: Int = 0
  private var lastAnimatedWidth = 0

  // Called through the "loadingImageTranslationX" property of the animator.
  @Suppress("unused")
  private fun setLoadingImageTranslationX(translationX: Float) {
    imageView.translationX = translationX
    requestLayout()
  }

  @Synchronized
  fun startLoadingAnimation() {
    // There is no animation until a positive width is known, and onLayout calls this again once
    // one is.
    if (layoutWidth <= 0) return

    animator?.let {
      if (it.isStarted && it.isRunning) {
        // A running animator built for the current width is kept, while one built for another
        // width is stopped and replaced.
        if (lastAnimatedWidth == layoutWidth) {
          // already started, no need to restart.
          return
        }
        stopLoadingAnimation()
      }
    }

    lastAnimatedWidth = layoutWidth

    animator = ObjectAnimator.ofFloat(
      this,
      object : Property<AnimatingImage, Float>(Float::class.java, "loadingImageTranslationX") {
        override fun get(target: AnimatingImage): Float = target.imageView.translationX
        override fun set(target: AnimatingImage, value: Float) {
          target.setLoadingImageTranslationX(value)
        }
      },
      -layoutWidth.toFloat(),
      layoutWidth.toFloat() * 1.5f
    )
    animator?.duration = 2000L
    animator?.repeatCount = ValueAnimator.INFINITE
    animator?.repeatMode = ValueAnimator.RESTART
    animator?.interpolator = LinearInterpolator()
    animator?.start()
  }

  fun stopLoadingAnimation() {
    // Listeners are removed before end, so ending does not notify them. The animator is then
    // dropped, so the next start builds a new one.
    animator?.removeAllListeners()
    animator?.end()
    animator?.cancel()
    animator = null
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    startLoadingAnimation()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopLoadingAnimation()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    val width = right - left
    val height = bottom - top

    if (width != layoutWidth || height != layoutHeight) {
      layoutWidth = width
      layoutHeight = height

      // After a size change, the animation restarts only if the view is shown; otherwise any
      // running animation is stopped.
      if (isShown) {
        startLoadingAnimation()
      } else {
        stopLoadingAnimation()
      }
    }
  }

  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)

    if (isVisible) {
      startLoadingAnimation()
    } else {
      stopLoadingAnimation()
    }
  }

  companion object {}

  init {
    LayoutInflater.from(context).inflate(R.layout.animating_image, this, true)
    imageView = findViewById<ImageView>(R.id.image)
  }
}
