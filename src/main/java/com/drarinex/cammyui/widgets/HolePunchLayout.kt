package com.drarinex.cammyui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import com.drarinex.cammyui.R

/**
 * A layout who cuts holes where children are
 */
class HolePunchLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val foregroundColor: Int

    init {
        val attributeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HolePunchLayout, defStyleAttr, defStyleAttr)
        foregroundColor = attributeArray.getColor(
                R.styleable.HolePunchLayout_foreground_color,
                context.resources.getColor(R.color.skeleton_card_foreground_color)
        )
        attributeArray.recycle()

    }

    override fun dispatchDraw(canvas: Canvas) {
        if (width <= 0 || height <= 0) {
            return
        }
        //Draw the bounding shape into a bitmap
        val biBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val biCanvas = Canvas(biBitmap)
        biCanvas.drawColor(foregroundColor)

        // Set up the paint to "punch holes" into the shape
        val paint = Paint()
        paint.isAntiAlias = false
        paint.isFilterBitmap = false
        // CLEAR mode erases the destination wherever the source has coverage, so each child's
        // shape becomes a transparent hole.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // Add the alpha mask of each child to our holey shape
        val childCount = childCount
        (0 until childCount)
                .map { getChildAt(it) }
                .forEach { child ->
                    // Bounding box for the child with respect to the parent
                    val childLeft = child.left
                    val childTop = child.top
                    val childRight = child.right
                    val childBottom = child.bottom

                    if (childRight - childLeft <= 0 || childBottom - childTop <= 0) {
                        return@forEach
                    }

                    // A nested HolePunchLayout has its whole box cleared first, then its own
                    // drawing with its own holes is painted back in, so holes nest correctly.
                    if (child is HolePunchLayout) {
                        // If the child is also a HolePunchLayout, actually cut a hole into the child shape at the given bounding box
                        biCanvas.drawRect(childLeft.toFloat(), childTop.toFloat(), childRight.toFloat(), childBottom.toFloat(), paint)

                        // Then draw the child into a temp bitmap
                        val childBitmap = Bitmap.createBitmap(childRight - childLeft, childBottom - childTop, Bitmap.Config.ARGB_8888)
                        val childCanvas = Canvas(childBitmap)
                        childCanvas.drawColor(Color.TRANSPARENT)
                        child.draw(childCanvas)

                        val childPaint = Paint()
                        childPaint.isAntiAlias = false
                        childPaint.isFilterBitmap = false

                        // Render the child's "punched holes" shape into our "punched holes" shape
                        biCanvas.drawBitmap(childBitmap, childLeft.toFloat(), childTop.toFloat(), childPaint)
                    } else {
                        // Just cut a hole in the shape of the child's alpha mask
                        val childMaskBitmap = Bitmap.createBitmap(childRight - childLeft, childBottom - childTop, Bitmap.Config.ALPHA_8)
                        val childMaskBitmapCanvas = Canvas(childMaskBitmap)
                        childMaskBitmapCanvas.drawColor(Color.TRANSPARENT)
                        child.draw(childMaskBitmapCanvas)
                        biCanvas.drawBitmap(childMaskBitmap, childLeft.toFloat(), childTop.toFloat(), paint)
                    }
                }

        // Children are never drawn through super.dispatchDraw; only the punched foreground reaches
        // the screen.
        canvas.drawBitmap(biBitmap, 0F, 0F, Paint())
    }
}
