package com.drarinex.ui_component.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import com.drarinex.ui_component.R

/**
 * Draws a solid foreground color over everything except the shapes of its children, which show
 * through as holes.
 */
class HolePunchLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

  private val foregroundColor: Int // Color around the holes

  init {
    val a = context.theme.obtainStyledAttributes(attrs, R.styleable.HolePunchLayout, defStyle, defStyle)
    foregroundColor = a.getColor(R.styleable.HolePunchLayout_foreground_color, context.resources.getColor(R.color.skeleton_card_foreground_color))
    a.recycle()
  }

  /**
   * Children are not drawn normally here; only their shapes are used as cut-outs in the mask.
   */
  override fun dispatchDraw(canvas: Canvas) {
    // The mask is filled with the foreground color and each child's shape is
    // cleared out of it.
    if (width <= 0 || height <= 0) {
      return
    }
    val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val maskCanvas = Canvas(mask)
    maskCanvas.drawColor(foregroundColor)
    val xferPaint = Paint()
    xferPaint.isAntiAlias = false
    xferPaint.isFilterBitmap = false
    xferPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    // Now draw each of the children shaded holes to cause them to be inserted
    // into our mask.
    val numChildren = childCount
    for (i in 0 until numChildren) {
      val child = getChildAt(i)
      val left = child.left
      val top = child.top
      val right = child.right
      val bottom = child.bottom
      if (right - left <= 0 || bottom - top <= 0) {
        // A child without size leaves no hole.
        continue
      }
      // A nested hole layout is drawn whole, keeping its own foreground and holes inside the
      // cleared area.
      if (child is HolePunchLayout) {
        maskCanvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), xferPaint)

        // The nested layout's area is cleared, then the nested layout with its
        // own holes is drawn into it.
        val childBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(childBitmap)
        canvas.drawColor(Color.TRANSPARENT)
        child.draw(canvas)
        val pMask = Paint()
        pMask.isAntiAlias = false
        pMask.isFilterBitmap = false
        maskCanvas.drawBitmap(childBitmap, left.toFloat(), top.toFloat(), pMask)
      } else {
        // To render anti-aliased mask into the mask we first draw the subview
        // into an alpha-only bitmap and then draw the bitmap.
        val childBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(childBitmap)
        canvas.drawColor(Color.TRANSPARENT)
        child.draw(canvas)
        maskCanvas.drawBitmap(childBitmap, left.toFloat(), top.toFloat(), xferPaint)
      }
    }

    // Finally draw our mask bitmap onto our parent's Canvas
    canvas.drawBitmap(mask, 0f, 0f, Paint())
  }
}
