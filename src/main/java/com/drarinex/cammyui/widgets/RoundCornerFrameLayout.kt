/*
 * Paints a rounded-rectangle frame: a white rounded GradientDrawable is the real view background,
 * a background set by the caller is drawn inside the rounded path by dispatchDraw, children are
 * clipped to that path, and a border ring is drawn last. Children never sit directly in this
 * layout; every add call is sent to the inner root. onSizeChanged builds contentPath and
 * borderPath, which drawChild, dispatchDraw and drawBorder then use. Subclasses hook in through
 * clipHoles, drawContent and drawOverlay, and can override cornerRadius, borderColor, borderWidth
 * and elevationHeight.
 */
package com.drarinex.cammyui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.drarinex.cammyui.R

/**
 * Round corner layout, doing 3 things:
 *
 * 1. Draw round corner
 * 2. Draw round corner border
 * 3. Draw round corner background
 */
open class RoundCornerFrameLayout @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {

  /**
   * The only direct child; super.addView in init places it at index 0, and every addView and
   * addViewInLayout override below sends views here instead.
   */
  val root: FrameLayoutHack = FrameLayoutHack(context)
  /**
   * Read through the open getter in the setters and onSizeChanged, so a subclass override decides
   * the radius of the paths and backgrounds built there.
   */
  open val cornerRadius: Int
  private val backgroundColor = resources.getColor(R.color.WHITE)
  protected var contentPath = Path()
  protected val borderPath = Path()
  open val borderColor: ColorStateList?
  open val borderWidth: Int
  open val elevationHeight: Int
  /**
   * Stays null until a setBackground call, and while null dispatchDraw skips the background step
   * together with the clipHoles and drawContent hooks.
   */
  private var background: Drawable? = null

  init {
    // super is needed here because this class's own addView overrides would send the root into
    // itself.
    super.addView(this.root, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    // Missing attributes fall back to 0 px for border width, elevation and radius, and to null for
    // border color.
    val a = context.obtainStyledAttributes(set, R.styleable.RoundCornerView)
    this.borderColor = a.getColorStateList(R.styleable.RoundCornerView_border_color)
    this.borderWidth = a.getDimensionPixelSize(R.styleable.RoundCornerView_border_width, 0)
    this.elevationHeight =
        a.getDimensionPixelSize(R.styleable.RoundCornerView_round_corner_elevation, 0)
    this.cornerRadius = a.getDimensionPixelSize(R.styleable.RoundCornerView_round_corner_radius, 0)
    a.recycle()
    // View elevation exists only from API 21, so older devices get none.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.setElevation(this.elevationHeight.toFloat())
    }
    var b = GradientDrawable()
    b.shape = GradientDrawable.RECTANGLE
    b.setColor(this.backgroundColor)
    b.cornerRadius = this.cornerRadius.toFloat()
    // Going through super keeps this.background null, so nothing extra is painted until a caller
    // sets a background.
    super.setBackground(b)
    // The given background is painted by dispatchDraw, outside the areas subclasses clip out.
  }

  /**
   * The outer background is always a white rounded rectangle, and the color given here is drawn by
   * dispatchDraw over it instead, so the argument never reaches the outer shape.
   */
  override fun setBackgroundColor(color: Int) {
    var b = GradientDrawable()
    b.shape = GradientDrawable.RECTANGLE
    b.setColor(this.backgroundColor)
    b.cornerRadius = this.cornerRadius.toFloat()
    super.setBackground(b)
    this.background = ColorDrawable(color)
    this.invalidate()
  }

  /**
   * Same as setBackgroundColor, except that the resource's drawable is kept for dispatchDraw.
   */
  override fun setBackgroundResource(resId: Int) {
    var b = GradientDrawable()
    b.shape = GradientDrawable.RECTANGLE
    b.setColor(this.backgroundColor)
    b.cornerRadius = this.cornerRadius.toFloat()
    super.setBackground(b)
    this.background = resources.getDrawable(resId)
    this.invalidate()
  }

  override fun setBackground(background: Drawable) {
    var b = GradientDrawable()
    b.shape = GradientDrawable.RECTANGLE
    b.setColor(this.backgroundColor)
    b.cornerRadius = this.cornerRadius.toFloat()
    super.setBackground(b)
    this.background = background
    this.invalidate()
  }

  /**
   * Both paths are rebuilt on every size change; for example a 200x100 view with radius 16 and
   * border 4 gets a content path of (0,0)-(200,100) and a border path made of that rect plus an
   * inner (4,4)-(196,96), both with radius 16.
   */
  override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(width, height, oldWidth, oldHeight)
    this.contentPath.reset()
    this.contentPath.addRoundRect(
        RectF(0f, 0f, width.toFloat(), height.toFloat()),
        cornerRadius.toFloat(),
        cornerRadius.toFloat(),
        Path.Direction.CW
    )
    this.contentPath.close()
    this.borderPath.reset()
    this.borderPath.addRoundRect(
        RectF(0f, 0f, width.toFloat(), height.toFloat()),
        cornerRadius.toFloat(),
        cornerRadius.toFloat(),
        Path.Direction.CW
    )
    this.borderPath.close()
    // With borderWidth 0 the inner rect matches the outer one, so the even-odd ring is empty and
    // drawBorder paints nothing visible.
    this.borderPath.addRoundRect(
        RectF(
            borderWidth.toFloat(),
            borderWidth.toFloat(),
            (width - borderWidth).toFloat(),
            (height - borderWidth).toFloat()
        ),
        cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW
    )
    this.borderPath.close()
    // Even-odd fill keeps only the ring between the outer and the inner rect
    this.borderPath.fillType = Path.FillType.EVEN_ODD
  }

  override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
    // Clipping each child to the rounded path keeps the root's content out of the corners.
    canvas.clipPath(this.contentPath)
    return super.drawChild(canvas, child, drawingTime)
  }

  /**
   * Drawing order: the background inside the rounded clip minus what the hooks clip out, then the
   * children, then the border ring on top.
   */
  override fun dispatchDraw(canvas: Canvas) {
    this.background?.let {
      // save and restoreToCount confine the background clip, including the hooks' clip-outs, to
      // this step, so the children drawn by super.dispatchDraw are not affected.
      val checkPoint = canvas.save()
      canvas.clipPath(this.contentPath)
      this.clipHoles(canvas)
      this.drawContent(canvas)
      it.setBounds(0, 0, width, height)
      it.draw(canvas)
      canvas.restoreToCount(checkPoint)
    }
    super.dispatchDraw(canvas)
    // The border is skipped below API 18.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      this.drawBorder(canvas)
    }
  }

  private fun drawBorder(canvas: Canvas) {

    var checkPoint = canvas.save()
    // drawOverlay runs inside the saved state before the ring clip, so any clip it applies also
    // narrows the border.
    this.drawOverlay(canvas)
    canvas.clipPath(this.borderPath)
    val borderColor = this.borderColor
    // With no border color, or none matching the current drawable state, the ring is painted
    // white.
    canvas.drawColor(
        if (borderColor == null)
          resources.getColor(R.color.WHITE)
        else
          borderColor.getColorForState(this.drawableState, resources.getColor(R.color.WHITE))
    )
    canvas.restoreToCount(checkPoint)
  }

  override fun refreshDrawableState() {
    super.refreshDrawableState()
    // Redraws so that drawBorder picks up the border color for the new state.
    this.invalidate()
  }

  // Children go into the inner root instead of this layout
  override fun addView(view: View) {
    this.root.addView(view)
  }

  override fun addView(view: View, index: Int) {
    this.root.addView(view, index)
  }

  override fun addView(view: View, params: ViewGroup.LayoutParams) {
    this.root.addView(view, params)
  }

  override fun addView(view: View, index: Int, params: ViewGroup.LayoutParams) {
    this.root.addView(view, index, params)
  }

  override fun addView(view: View, width: Int, height: Int) {
    this.root.addView(view, width, height)
  }

  override fun addViewInLayout(view: View, index: Int, params: ViewGroup.LayoutParams): Boolean {
    // addViewInLayout is protected in ViewGroup, so it is reached on the root through
    // publicAddViewInLayout.
    return this.root.publicAddViewInLayout(view, index, params)
  }

  override fun addViewInLayout(
      view: View, index: Int, params: ViewGroup.LayoutParams, preventRequestLayout: Boolean
  ): Boolean {
    return this.root.publicAddViewInLayout(view, index, params, preventRequestLayout)
  }

  /**
   * Called only from drawBorder, with the canvas state saved and before the canvas is clipped to
   * the ring.
   */
  protected open fun drawOverlay(canvas: Canvas) {}

  /**
   * Subclasses clip out of the canvas the areas (skeleton holes) where the background must not be
   * painted.
   */
  protected open fun clipHoles(canvas: Canvas) {}

  /**
   * Subclasses clip out of the canvas the areas their content (an image) covers, so the background
   * is not painted under it.
   */
  protected open fun drawContent(canvas: Canvas) {}

  companion object {
    private val TAG = RoundCornerFrameLayout::class.java.simpleName
  }
}
