/*
 * Draws a square circular control: a ring split into four direction quadrants around an inner
 * preset disc, and turns touches on it into Callback calls. onSizeChanged derives the radii, the
 * two clip paths and the arrow rectangles from the view size. onTouchEvent sorts each touch point
 * into a Position, stores it in currentArea, fires the matching callback and invalidates. onDraw
 * then reads currentArea to paint a clipped highlight over the touched region. pressedArea
 * remembers the area from ACTION_DOWN, so a release can be checked against where the press began.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindColor
import butterknife.BindDimen
import butterknife.BindDrawable
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.ColorUtils

class PlayerClickWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Stroke width of both circles; every radius, clip path and highlight rectangle is offset by
     * it or by half of it.
     */
    @JvmField
    @BindDimen(R.dimen.ptz_border_width)
    var borderWidth: Int = 0
    /**
     * Highlight drawable; onDraw moves its bounds on every pass and clips it to either the ring or
     * the inner disc.
     */
    @BindDrawable(R.drawable.bg_ptz_smaller)
    internal lateinit var clickedEffect: Drawable
    @JvmField
    @BindDimen(R.dimen.ptz_preset_point_radius)
    var presetPointRadius: Int = 0
    @BindDrawable(R.drawable.ic_ptz_small_arrow_down_white)
    internal lateinit var smallWhiteArrowDown: Drawable
    @BindDrawable(R.drawable.ic_ptz_small_arrow_left_white)
    internal lateinit var smallWhiteArrowLeft: Drawable
    @BindDrawable(R.drawable.ic_ptz_small_arrow_right_white)
    internal lateinit var smallWhiteArrowRight: Drawable
    @BindDrawable(R.drawable.ic_ptz_small_arrow_up_white)
    internal lateinit var smallWhiteArrowUp: Drawable
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Example: with a 200px view and borderWidth 10, outerRadius = 100 - 5 = 95 and innerRadius =
     * 47.5 - 5 = 42.5.
     */
    private var outerRadius: Float = 0.toFloat()
    private var innerRadius: Float = 0.toFloat()

    @JvmField
    @BindColor(R.color.white)
    var white: Int = 0

    /**
     * Area under the finger at ACTION_DOWN, reset to NOWHERE on up or cancel; it is used only to
     * require that a preset press and its release both land in the inner disc.
     */
    private var pressedArea = Position.NOWHERE
    /**
     * Area under the latest touch event; onDraw uses it to choose where the highlight goes.
     */
    private var currentArea = Position.NOWHERE
    private val paint = Paint()
    private val ringPath = Path()
    private val presetPath = Path()
    /**
     * Derived from white in init, so it depends on binding having already filled white.
     */
    private val highlightColor: Int
    private var callback: Callback? = null

    private val upArrowBounds = Rect()
    private val rightArrowBounds = Rect()
    private val downArrowBounds = Rect()
    private val leftArrowBounds = Rect()

    enum class Position {
        NOWHERE,        /* out of ring */
        UP_AREA,
        RIGHT_AREA,
        DOWN_AREA,
        LEFT_AREA,
        PRESET_POSITION_AREA    /* the inner part of the ring */
    }

    /**
     * Direction methods fire on every down and move event inside their quadrant, so they can
     * repeat many times per gesture; onPresetClick fires only on release.
     */
    interface Callback {
        fun onNowhere()

        fun onPresetClick()

        fun onUpArea()

        fun onDownArea()

        fun onRightArea()

        fun onLeftArea()
    }

    init {
        // Must run before highlightColor is computed; until binding, white is still 0.
        ButterKnife.bind(this)
        highlightColor = ColorUtils.adjustAlpha(white, 0.15f)
        paint.isAntiAlias = true
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onDraw(canvas: Canvas) {
        // The paint is shared with the centre dot, which leaves it in fill mode, so colour, style
        // and width are reset at the start of each draw.
        paint.color = highlightColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()

        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, outerRadius, paint)
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, innerRadius, paint)

        // The save lets the clip be undone before the arrows and the centre dot are drawn.
        val save = canvas.save()
        // The highlight is sized to the inner disc's bounding square and clipped to the disc
        // itself.
        if (currentArea == Position.PRESET_POSITION_AREA) {
            canvas.clipPath(presetPath)
            val bounds = RectF()
            presetPath.computeBounds(bounds, true)
            clickedEffect.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
            clickedEffect.draw(canvas)
            canvas.restoreToCount(save)
        } else {
            // The highlight box is the view size minus two borders, centred on the touched side's
            // edge midpoint. Example with 200px and border 10: both values are 180, and UP gives
            // centerX = 95 - 5 = 90 and bounds (0, -90, 180, 90), so after clipping only the upper
            // part of the ring shows.
            val bigRadiusInner = viewWidth - borderWidth * 2
            val bigRadiusOuter = viewHeight - borderWidth * 2
            var centerX: Float
            var centerY: Float
            when (currentArea) {

                Position.UP_AREA -> {
                    centerX = outerRadius - borderWidth / 2
                    centerY = 0f
                    clickedEffect.setBounds((centerX - bigRadiusInner / 2).toInt(), -bigRadiusOuter / 2, (outerRadius - borderWidth / 2 + bigRadiusInner / 2).toInt(), bigRadiusOuter / 2)
                }

                Position.DOWN_AREA -> {
                    centerX = outerRadius - borderWidth / 2
                    centerY = (viewHeight - 2 * borderWidth).toFloat()
                    clickedEffect.setBounds((centerX - bigRadiusInner / 2).toInt(), (centerY - bigRadiusOuter / 2).toInt(), (outerRadius - borderWidth / 2 + bigRadiusInner / 2).toInt(), (centerY + bigRadiusOuter / 2).toInt())
                }

                Position.LEFT_AREA -> {
                    centerX = 0f
                    centerY = outerRadius - borderWidth / 2
                    clickedEffect.setBounds(-bigRadiusInner / 2, (centerY - bigRadiusOuter / 2).toInt(), bigRadiusInner / 2, (outerRadius - borderWidth / 2 + bigRadiusOuter / 2).toInt())
                }

                Position.RIGHT_AREA -> {
                    centerX = viewWidth.toFloat()
                    centerY = outerRadius - borderWidth / 2
                    clickedEffect.setBounds((centerX - borderWidth * 2 - bigRadiusInner / 2).toInt(), (centerY - bigRadiusOuter / 2).toInt(), (centerX - borderWidth * 2 + bigRadiusInner / 2).toInt(), (outerRadius - borderWidth / 2 + bigRadiusOuter / 2).toInt())
                }

                // Empty bounds make the draw below paint nothing when no area is touched.
                Position.NOWHERE -> clickedEffect.setBounds(0, 0, 0, 0)

                else -> clickedEffect.setBounds(0, 0, 0, 0)
            }



            // The even-odd ring path keeps the highlight between the two circles.
            canvas.clipPath(ringPath)
            clickedEffect.draw(canvas)
        }

        canvas.restoreToCount(save)

        // The arrows are drawn after the restore, so they are never clipped and appear in every
        // state.
        smallWhiteArrowDown.bounds = downArrowBounds
        smallWhiteArrowDown.draw(canvas)
        smallWhiteArrowUp.bounds = upArrowBounds
        smallWhiteArrowUp.draw(canvas)
        smallWhiteArrowRight.bounds = rightArrowBounds
        smallWhiteArrowRight.draw(canvas)
        smallWhiteArrowLeft.bounds = leftArrowBounds
        smallWhiteArrowLeft.draw(canvas)

        // A small filled white dot marks the centre of the preset disc.
        paint.color = white
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 0f
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, presetPointRadius.toFloat(), paint)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // keep the wheel square: both sides take the smaller size
        if (heightSize <= widthSize) {
            widthSize = heightSize
        }
        // Both specs get widthSize but keep their own original modes; when width is the smaller
        // side, the height spec is cut down to it.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthSize, widthMode), View.MeasureSpec.makeMeasureSpec(widthSize, heightMode))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Radii are recomputed only on a real size change, while the paths and arrow bounds below
        // are rebuilt on every call.
        if (w != viewWidth || h != viewHeight) {
            viewWidth = w
            viewHeight = h
            outerRadius = Math.min(viewWidth, viewHeight) / 2f - borderWidth / 2f
            innerRadius = outerRadius / 2f - borderWidth / 2f
        }

        upArrowBounds.setEmpty()
        downArrowBounds.setEmpty()
        leftArrowBounds.setEmpty()
        rightArrowBounds.setEmpty()

        // UP_AREA only selects the ring branch of updateAreaPath; any direction would build the
        // same ring.
        updateAreaPath(ringPath, Position.UP_AREA)
        updateAreaPath(presetPath, Position.PRESET_POSITION_AREA)


        // The down arrow's intrinsic size is used as the box for all four arrows.
        val arrowBoxWidth = smallWhiteArrowDown.intrinsicWidth
        val arrowBoxHeight = smallWhiteArrowDown.intrinsicHeight

        // Each arrow sits centred across the view and at half the ring-band width from the edge.
        // With the example radii (95, 42.5), the up and left arrows are centred 26.25px in, and
        // the down and right ones at (3*95 + 42.5)/2 = 163.75.
        upArrowBounds.set(((viewWidth - arrowBoxWidth) / 2f).toInt(), ((outerRadius - innerRadius - arrowBoxHeight) / 2).toInt(), ((viewWidth + arrowBoxWidth) / 2).toInt(), ((outerRadius - innerRadius + arrowBoxHeight) / 2).toInt())
        downArrowBounds.set(((viewWidth - arrowBoxWidth) / 2).toInt(), ((3 * outerRadius + innerRadius - arrowBoxHeight) / 2).toInt(), ((viewWidth + arrowBoxWidth) / 2).toInt(), ((3 * outerRadius + innerRadius + arrowBoxHeight) / 2).toInt())
        leftArrowBounds.set(((outerRadius - innerRadius - arrowBoxWidth) / 2).toInt(), ((viewHeight - arrowBoxHeight) / 2).toInt(), ((outerRadius - innerRadius + arrowBoxWidth) / 2).toInt(), ((viewHeight + arrowBoxHeight) / 2).toInt())
        rightArrowBounds.set(((3 * outerRadius + innerRadius - arrowBoxWidth) / 2).toInt(), ((viewHeight - arrowBoxHeight) / 2).toInt(), ((3 * outerRadius + innerRadius + arrowBoxWidth) / 2).toInt(), ((viewHeight + arrowBoxHeight) / 2).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x
        val y = event.y

        currentArea = Position.NOWHERE

        // Distances are taken from the view centre; squared sums are compared with squared radii,
        // so no square root is needed.
        val offsetX = Math.abs(x - (viewWidth / 2f)).toDouble()
        val offsetY = Math.abs(y - (viewHeight / 2f)).toDouble()

        val offsetX2 = Math.pow(offsetX, 2.0)
        val offsetY2 = Math.pow(offsetY, 2.0)

        val r2 = Math.pow(outerRadius.toDouble(), 2.0)
        val r1 = Math.pow(innerRadius.toDouble(), 2.0)

        // A point exactly on the outer radius still counts as ring, and one exactly on the inner
        // radius is not preset.
        if (offsetX2 + offsetY2 > r2) {
            currentArea = Position.NOWHERE
        } else if (offsetX2 + offsetY2 < r1) {
            currentArea = Position.PRESET_POSITION_AREA
        } else {
            // The quadrant is picked by side of centre, then the axis with the larger offset wins.
            // Ties go to DOWN at bottom-right, LEFT at bottom-left, UP at top-left and RIGHT at
            // top-right. Example: (150,120) in a 200px view gives offsets 50 and 20 and a squared
            // distance of 2900, which lies between 1806.25 and 9025, so the result is RIGHT_AREA.
            if (x >= viewWidth / 2f && y >= viewHeight / 2f) {
                currentArea = if (offsetX > offsetY) {
                    Position.RIGHT_AREA
                } else {
                    Position.DOWN_AREA
                }
            } else if (x < viewWidth / 2f && y >= viewHeight / 2f) {
                currentArea = if (offsetX >= offsetY) {
                    Position.LEFT_AREA
                } else {
                    Position.DOWN_AREA
                }
            } else if (x < viewWidth / 2f && y < viewHeight / 2f) {
                currentArea = if (offsetX > offsetY) {
                    Position.LEFT_AREA
                } else {
                    Position.UP_AREA
                }
            } else {
                currentArea = if (offsetX >= offsetY) {
                    Position.RIGHT_AREA
                } else {
                    Position.UP_AREA
                }
            }
        }

        when (action) {

            MotionEvent.ACTION_DOWN -> {
                // A press on the preset disc or outside the ring reports onNowhere; the preset
                // reacts only on release.
                pressedArea = currentArea
                when (pressedArea) {
                    Position.UP_AREA ->
                        callback?.onUpArea()

                    Position.DOWN_AREA ->
                        callback?.onDownArea()

                    Position.LEFT_AREA ->
                        callback?.onLeftArea()

                    Position.RIGHT_AREA ->
                        callback?.onRightArea()

                    else -> callback?.onNowhere()

                }
            }

            // Dragging across quadrants switches callbacks as the finger moves, and leaving the
            // ring or entering the disc reports onNowhere.
            MotionEvent.ACTION_MOVE -> when (currentArea) {
                Position.UP_AREA ->
                    callback?.onUpArea()

                Position.DOWN_AREA ->
                    callback?.onDownArea()

                Position.LEFT_AREA ->
                    callback?.onLeftArea()

                Position.RIGHT_AREA ->
                    callback?.onRightArea()

                else -> callback?.onNowhere()

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when (currentArea) {
                    Position.PRESET_POSITION_AREA -> {
                        // A cancel, or a release after a press that began elsewhere, skips the
                        // preset click; onNowhere still follows either way.
                        if (action == MotionEvent.ACTION_UP && pressedArea == currentArea) {
                            callback?.onPresetClick()
                        }
                        callback?.onNowhere()
                    }

                    else -> callback?.onNowhere()
                }

                // Resetting both fields makes the next draw show no highlight.
                currentArea = Position.NOWHERE
                pressedArea = currentArea
            }

        }

        // The view redraws on every event and returns true even outside the ring, so it keeps
        // receiving the whole gesture.
        invalidate()
        return true
    }

    /**
     * Rebuilds a clip path from the current radii; it must run after they are set in
     * onSizeChanged.
     */
    private fun updateAreaPath(path: Path, area: Position) {
        when (area) {
            Position.PRESET_POSITION_AREA -> {
                path.reset()
                // The disc radius is pulled in by half a border, so the highlight stays inside the
                // inner stroke.
                path.addCircle(viewWidth / 2f, viewHeight / 2f, innerRadius - borderWidth / 2f, Path.Direction.CW)
                path.close()
            }
            // NOWHERE leaves the given path unchanged.
            Position.NOWHERE -> {
            }
            else -> {
                // outer ring
                path.reset()
                path.addCircle(viewWidth / 2f, viewHeight / 2f, outerRadius - borderWidth / 2f, Path.Direction.CW)
                path.close()
                // inner ring
                path.addCircle(viewWidth / 2f, viewHeight / 2f, innerRadius + borderWidth / 2f, Path.Direction.CW)
                path.close()
                // Even-odd filling turns the two nested circles into a band: the outer edge sits
                // half a border inside the outer stroke and the inner edge half a border outside
                // the inner one, so both strokes stay outside the clip.
                path.fillType = Path.FillType.EVEN_ODD
            }
        }
    }

}
