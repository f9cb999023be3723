package com.drarinex.cammyui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 *
 * A RelativeLayout where one dimension is a multiple of the other. Set
 * app:aspectRatio to be the width (dp) / the height (dp) (as a float, eg WIDTH / HEIGHT)
 * app:baseline to be the dimension to prioritize (width or height)
 *
 * You can set the width / height to 0dp, fill_parent or fixed values
 * and as long as they make sense the ratio attributes will be followed.
 */
class FixedRatioRelativeLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val ratioHelper = FixedRatioHelper()

    init {
        ratioHelper.loadAttributes(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val result = ratioHelper.resolve(widthMeasureSpec, heightMeasureSpec)

        // The original measure modes are reused around the resolved sizes so the RelativeLayout
        // still honours exact or at-most constraints.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(result.width, View.MeasureSpec.getMode(widthMeasureSpec)),
                View.MeasureSpec.makeMeasureSpec(result.height, View.MeasureSpec.getMode(widthMeasureSpec))
        )
    }
}
