package com.drarinex.cammyui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.drarinex.cammyui.R

/**
 *
 * A view that clips itself and its children to an oval (circles, ovals).
 * Children will be within the given path (which automatically gets set up by half width and height).
 */
open class OvalLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val widthFactor: Float
    private val heightFactor: Float

    private var path: Path? = null

    init {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.OvalLayout, defStyleAttr, defStyleRes)

        // Factors are capped at 1 so the oval never reaches beyond the view bounds; the default 0
        // disables clipping.
        widthFactor = Math.min(attrArray.getFloat(R.styleable.OvalLayout_oval_a_factor_of_half_width, 0f), 1f)
        heightFactor = Math.min(attrArray.getFloat(R.styleable.OvalLayout_oval_b_factor_of_half_height, 0f), 1f)

        attrArray.recycle()
    }

    /**
     * Override this property in subclasses if they have default styling
     */
    open val defStyleRes: Int
        get() = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Out-of-range factors leave path null, so no clip is applied.
        if (widthFactor <= 0 || widthFactor > 1 || heightFactor <= 0 || heightFactor > 1) {
            return
        }

        path = Path()

        val offsetX = (w / 2).toFloat()
        val offsetY = (h / 2).toFloat()

        // The oval is centred with radii factor times half the size; for w = 200 and widthFactor
        // 0.5 it spans x from 50 to 150.
        path?.addOval(
                RectF(
                        (w - (widthFactor * offsetX + offsetX)),
                        (h - (heightFactor * offsetY + offsetY)),
                        (widthFactor * offsetX + offsetX),
                        (heightFactor * offsetY + offsetY)
                ),
                Path.Direction.CW
        )

        path?.close()
    }

    override fun draw(canvas: Canvas) {
        // Saving and restoring around the clip keeps it from affecting whatever the parent draws
        // afterwards.
        val count = canvas.save()

        val currentPath = path
        if (widthFactor != 0f && heightFactor != 0f && currentPath != null) {
            // path is only built once onSizeChanged runs with valid factors; until then, or with a
            // negative factor, no clip is applied.
            canvas.clipPath(currentPath)
        }

        super.draw(canvas)

        canvas.restoreToCount(count)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = canvas.save()

        val currentPath = path
        if (widthFactor != 0f && heightFactor != 0f && currentPath != null) {
            canvas.clipPath(currentPath)
        }

        super.dispatchDraw(canvas)

        canvas.restoreToCount(count)
    }

}
