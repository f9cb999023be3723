/*
 * Keeps an aspect ratio and a baseline side read from AspectRatioLayout attributes, and derives a
 * size that follows them. resolve keeps the baseline side's measured size and computes the other
 * side from the ratio. loadAttributes must run first, because until then the ratio is 0 and
 * resolve returns the measured sizes unchanged.
 */
package com.drarinex.cammyui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.drarinex.cammyui.R

internal class FixedRatioHelper {
    companion object {
        /**
         * These values match the integers stored for the baseline attribute: 0 keeps width, 1
         * keeps height.
         */
        private const val baselineWidth = 0
        private const val baselineHeight = 1
    }

    private var aspectRatio: Float = 0f
    private var baseline: Int = baselineWidth

    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout)
        // Defaults to 1, a square, when the attribute is absent.
        aspectRatio = attributeArray.getFloat(R.styleable.AspectRatioLayout_aspectRatio, 1f)
        baseline = attributeArray.getInt(R.styleable.AspectRatioLayout_baseline, baselineWidth)
        attributeArray.recycle()
    }

    fun resolve(widthMeasureSpec: Int, heightMeasureSpec: Int): ResolvedResolution {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // A zero ratio also prevents the division by zero further down.
        if (aspectRatio == 0f) {
            return ResolvedResolution(measuredWidth, measuredHeight)
        }

        val resolvedWidth: Int
        val resolvedHeight: Int

        if (baseline == baselineHeight) {
            // Keep the baseline dimension and derive the other one from the ratio.
            resolvedHeight = measuredHeight
            // Height 300 with ratio 1.5 gives width 450.
            resolvedWidth = (resolvedHeight * aspectRatio).toInt()
        } else if (baseline == baselineWidth) {
            resolvedWidth = measuredWidth
            // Width 300 with ratio 1.5 gives height 200; fractions are truncated by toInt.
            resolvedHeight = (resolvedWidth / aspectRatio).toInt()
        } else {
            // Any other baseline value is treated as width.
            resolvedWidth = measuredWidth
            resolvedHeight = (resolvedWidth / aspectRatio).toInt()
        }

        return FixedRatioHelper.ResolvedResolution(resolvedWidth, resolvedHeight)
    }

    data class ResolvedResolution(
            val width: Int,
            val height: Int
    )
}
