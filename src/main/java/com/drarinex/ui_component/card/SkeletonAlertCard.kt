/*
 * Empty placeholder card built from card_skeleton_alert. It uses the skeleton background colour,
 * the skeleton elevation dimension and the skeleton border colour. clipHoles excludes the
 * top_holes view's rectangle from a canvas.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.drarinex.ui_component.R

class SkeletonAlertCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseCard(context, attrs, defStyleAttr) {

    private val topHoles = findViewById<View>(R.id.top_holes)

    override val layoutId: Int
        get() = R.layout.card_skeleton_alert

    override val elevationHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.skeleton_card_elevation)

    init {
        setBackgroundResource(R.color.skeleton_card_background_color)
    }

    /**
     * The top_holes edges are relative to its parent. Older APIs get the same exclusion through
     * clipRect with DIFFERENCE.
     */
    override fun clipHoles(canvas: Canvas) {
        topHoles.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(left, top, right, bottom)
            } else {
                canvas.clipRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(),
                    Region.Op.DIFFERENCE)
            }
        }
    }

    /**
     * This is recomputed on every access because it is a getter, not a stored value.
     */
    override val borderColor: ColorStateList
        get() =
        resources.getColorStateList(R.color.skeleton_card_border_color)
}
