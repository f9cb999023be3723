package com.drarinex.cammyui.widgets

import android.content.Context
import android.util.AttributeSet
import com.drarinex.cammyui.R

/**
 *
 * A View/ViewGroup that changes its shape to be circular. Put your content
 * inside it and it will become a circle with arbitrary width and height.
 */

class CircularLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : OvalLayout(context, attrs, defStyleAttr) {

    /**
     * Supplies the circular default style that OvalLayout passes to obtainStyledAttributes during
     * init.
     */
    override val defStyleRes: Int
        get() = R.style.OvalLayoutCircular

}
