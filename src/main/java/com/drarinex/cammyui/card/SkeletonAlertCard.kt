/*
 * Placeholder card for the alert layout: it names card_skeleton_alert as its layoutId, paints the
 * skeleton background colour, and overrides the border colour and elevation with skeleton
 * resources.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.drarinex.cammyui.R

class SkeletonAlertCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr) {

    /**
     * Looked up once the BaseCard constructor has finished, so the alert layout must be in place
     * by then.
     */
    private val topHoles: View = findViewById(R.id.top_holes)

    init {
        setBackgroundResource(R.color.skeleton_card_background_color)
    }

    override val layoutId: Int
        get() = R.layout.card_skeleton_alert


    /**
     * Looked up in resources every time it is read.
     */
    override val borderColor: ColorStateList
        get() = resources.getColorStateList(R.color.skeleton_card_border_color)

    override val elevationHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.skeleton_card_elevation)

    /**
     * The cut uses the pixel bounds of top_holes within its parent. Below O, clipRect with
     * Region.Op.DIFFERENCE produces the same hole.
     */
    override fun clipHoles(canvas: Canvas) {
        // Clip the drawing so that the top holes area is not drawn, creating a hole instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(topHoles.left, topHoles.top, topHoles.right, topHoles.bottom)
        } else {
            canvas.clipRect(topHoles.left.toFloat(), topHoles.top.toFloat(), topHoles.right.toFloat(), topHoles.bottom.toFloat(), Region.Op.DIFFERENCE)
        }
    }
}
