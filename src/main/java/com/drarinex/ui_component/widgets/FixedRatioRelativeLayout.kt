/*
 * A RelativeLayout that keeps the aspect ratio set by the AspectRatioLayout attributes. The
 * attributes are loaded once at construction. Each measure pass replaces the incoming sizes with
 * the ones FixedRatioHelper derives before RelativeLayout measures its children.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class FixedRatioRelativeLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
): RelativeLayout(context, attrs, defStyle) {

  private val ratioHelper = FixedRatioHelper()

  init {
    ratioHelper.loadAttributes(context, attrs)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val (resolvedWidth, resolvedHeight) = ratioHelper.resolve(widthMeasureSpec, heightMeasureSpec)
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(resolvedWidth, MeasureSpec.getMode(widthMeasureSpec)),
      MeasureSpec.makeMeasureSpec(resolvedHeight, MeasureSpec.getMode(widthMeasureSpec))
    )
  }
}
