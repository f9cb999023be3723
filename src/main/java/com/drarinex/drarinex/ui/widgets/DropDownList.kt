/*
 * Displays a RecyclerView whose content is clipped to a rounded panel with an upward arrow centred
 * on its top edge. The top padding reserves the arrow's height, so the first item starts below the
 * arrow. The clip path is rebuilt on each size change and applied both to the view's own drawing
 * and to each child.
 */
package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.DimensionUtils
import kotlin.math.tan

class DropDownList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    RecyclerView(context, attrs, defStyleAttr) {

    private val cornerRadius: Int = DimensionUtils.dpToPx(8)
    private val arrowHeight: Int = DimensionUtils.dpToPx(16)
    // base width of the arrow triangle: 2 * height * tan(30 degrees, in radians)
    private val arrowWidth: Int = ((arrowHeight.toDouble() * tan(0.523599) * 2.0).toInt())

    /**
     * Empty until the first onSizeChanged, so anything drawn before layout is clipped away.
     */
    private var clipPath = Path()

    init {
        setPadding(0, arrowHeight, 0, 0)
        setBackgroundColor(ContextCompat.getColor(context, R.color.drop_down_list_bg))
    }

    /**
     * The canvas is nullable here, so clipping is skipped when it is null.
     */
    override fun draw(canvas: Canvas?) {
        canvas?.clipPath(clipPath)
        super.draw(canvas)
    }

    /**
     * Children are clipped again so items scrolled under the arrow or past the rounded corners
     * stay hidden.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        canvas.clipPath(clipPath)
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // rounded body below the arrow, plus the arrow triangle centered on top
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0F, arrowHeight.toFloat(), w.toFloat(), h.toFloat()),
            cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW
        )
        // The arrow sits above the rectangle and only touches its top edge, so under EVEN_ODD the
        // two shapes do not cancel each other.
        clipPath.fillType = Path.FillType.EVEN_ODD
        // With w = 400 and an arrow width of 36, the base runs from x = 182 to 218 at y =
        // arrowHeight, and the apex is at (200, 0).
        clipPath.moveTo(w / 2F - arrowWidth / 2F, arrowHeight.toFloat())
        clipPath.lineTo(w / 2F, 0F)
        clipPath.lineTo(w / 2F + arrowWidth / 2F, arrowHeight.toFloat())
        clipPath.lineTo(w / 2F - arrowWidth / 2F, arrowHeight.toFloat())
        clipPath.close()
    }
}
