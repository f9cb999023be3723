/*
 * Works out a measured size that keeps a fixed aspect ratio, read from the AspectRatioLayout
 * attributes, by deriving one side from the other side chosen as the baseline.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.drarinex.ui_component.R

class FixedRatioHelper {

  companion object {

    // values of the baseline attribute
    private const val BASELINE_WIDTH = 0
    private const val BASELINE_HEIGHT = 1

    private const val DEFAULT_BASELINE = BASELINE_WIDTH

  }

  private var aspectRatio: Float = 0f

  private var baseline: Int = DEFAULT_BASELINE

  fun loadAttributes(context: Context, attrs: AttributeSet?) {
    with(context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout)) {
      // A missing attribute means a 1:1 ratio, and an explicit 0 turns off the adjustment in
      // resolve.
      aspectRatio = getFloat(R.styleable.AspectRatioLayout_aspectRatio, 1.0f)
      baseline =
        getInt(R.styleable.AspectRatioLayout_baseline, DEFAULT_BASELINE)
      recycle()
    }
  }

  fun resolve(widthMeasureSpec: Int, heightMeasureSpec: Int): ResolvedResolution {
    var width: Int = View.MeasureSpec.getSize(widthMeasureSpec)
    var height: Int = View.MeasureSpec.getSize(heightMeasureSpec)
    when {
      aspectRatio == 0f -> {
        // no-op
      }
      baseline == BASELINE_HEIGHT -> {
        // With a height baseline, a height of 200 and a ratio of 1.5 give a width of 300.
        width = (height * aspectRatio).toInt()
      }
      else -> { // default to fix width
        // With a width baseline, a width of 300 and a ratio of 1.5 give a height of 200; the
        // result is truncated toward zero.
        height = (width / aspectRatio).toInt()
      }
    }
    return ResolvedResolution(width, height)
  }

  data class ResolvedResolution(val width: Int, val height: Int)
}
