/*
 * Draws a horizontal strip for the time range from startTime to endTime: a state-dependent
 * background, snapshot markers merged into alpha-weighted blocks, person markers, and a cursor at
 * currentTime. Touches are mapped back from x to time and pushed into the linked TimelineView,
 * with start, move and end reported to a scrub listener. setTimeRange, setViewport and
 * setSnapshots store the inputs, and updateLayout (via recalculateZoom and clampZoom) derives
 * zoom, markerWidth, contentWidth and startOffsetX. Both drawing and touch handling then convert
 * between time and x with those values. setTimeRange should run before setSnapshots, because
 * setSnapshots clamps currentTime into the stored range.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.widgets.player.TimelineView
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import butterknife.BindDimen
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.DimensionUtils

import kotlin.math.max
import kotlin.math.min

/**
 * Styled attributes from R.styleable.ScrollIndicatorView are read once in init; every later change
 * comes through the public setters or reset.
 */
class ScrollIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * onScrubStart fires on every down and onScrubMove on every scroll step. onScrubEnd fires only
     * when the gesture detector reports the up or cancel event as unhandled.
     */
    interface OnScrollIndicatorScrubEventListener {
        fun onScrubStart()
        fun onScrubMove()
        fun onScrubEnd()
    }

    private var timeline: TimelineView? = null
    /**
     * Multiplies the raw time range to give timeline pixels in recalculateZoom; it comes only from
     * setViewport.
     */
    private var scaleFactor = 0f
    /**
     * Added to the time range when snapshots exist, and scaled into markerWidth by
     * recalculateZoom.
     */
    private var timelineWidth = 0
    private var scrubListener: OnScrollIndicatorScrubEventListener? = null
    private var snapshots: List<TimelineView.SnapshotIndicator>? = null
    /**
     * Person markers are drawn one by one at full height and are never merged into blocks.
     */
    private var personSnapshots: List<TimelineView.SnapshotIndicator>? = null

    /**
     * Injected by ButterKnife.bind in init and used as the lower limit for markerWidth.
     */
    @BindDimen(R.dimen.scroll_indicator_marker_default_width)
    @JvmField
    var scrollIndicatorMarkerDefaultWidth = 0

    /**
     * Width of the drawn content: the time range in pixels, plus one marker width when snapshots exist
     */
    private var contentWidth = 0

    /**
     * Offset X that centers the content inside the bounds.
     */
    private var startOffsetX = 0
    /**
     * The content area inside the padding, set in onSizeChanged; every x position is measured from
     * bounds.left.
     */
    private val bounds = Rect()
    private val backgroundPaint = Paint()
    private val personPaint = Paint()
    private val snapshotPaint = Paint()
    private val overlayPaint = Paint()
    private val cursorPaint = Paint()
    private val selectionFillPaint = Paint()
    private val selectionStrokePaint = Paint()
    /**
     * Zoom is in pixels per time unit; maxZoom caps it, and minZoom keeps it non-zero so that
     * pixelsToDuration never divides by zero.
     */
    private val maxZoom = 0.1f
    private val minZoom = 0.0001f
    /**
     * Rebuilt by setSnapshots and keyed by snapshot.key, so a later duplicate key replaces the
     * earlier entry.
     */
    private val indicatorsById = HashMap<String, TimelineView.SnapshotIndicator>()

    private val defaultBackgroundColor: Int
    private val gestureDetector: GestureDetectorCompat
    /**
     * -1 marks "no range yet" until setTimeRange; reset returns both ends to -1.
     */
    var startTime: Long = -1
        private set
    var endTime: Long = -1
        private set
    /**
     * Redraws only on a real change, so setting the same time repeatedly costs no frames.
     */
    var currentTime: Long = -1
        set(value) {
            if (value != currentTime) {
                field = value
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
    /**
     * Pixels per time unit. For example, 0.01 spreads 1000 time units over 10 px.
     */
    var zoom = 0.01f
        private set

    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // Clamps the touch x into [bounds.left + startOffsetX, bounds.right - startOffsetX]
            // before converting, so a tap in the side margins seeks to the start or end. The
            // timeline's animations are stopped before it is seeked.
            override fun onDown(e: MotionEvent): Boolean {
                scrubListener?.onScrubStart()
                var pxX = e.x

                if (pxX < (bounds.left + startOffsetX).toFloat()) {
                    pxX = (bounds.left + startOffsetX).toFloat()
                }
                if (pxX > (bounds.right - startOffsetX).toFloat()) {
                    pxX = (bounds.right - startOffsetX).toFloat()
                }

                val timeAtLocation = xToTime(pxX)
                timeline?.stopAnimations()
                timeline?.setCurrentTime(timeAtLocation)

                // Returning true makes onTouchEvent report the down as handled, so the view keeps
                // receiving the rest of the gesture.
                return true
            }

            override fun onScroll(
                downEvent: MotionEvent,
                currentEvent: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // Unlike onDown, a position outside the content is ignored rather than clamped, so
                // dragging past an edge leaves the last seeked time in place.
                scrubListener?.onScrubMove()
                updateLayout() // Trigger a relayout in preparation for scrubbing
                if (currentEvent.x >= bounds.left + startOffsetX && currentEvent.x <= bounds.right - startOffsetX) {
                    val timeAtLocation = xToTime(currentEvent.x)
                    timeline?.setCurrentTime(timeAtLocation)
                }
                return true
            }
        }

    private var markerWidth = 0
    private var backgroundColor = 0
    private var clipMargin = 0
    private var cornerRadius = 0
    private var selectionFillColor = 0
    private var selectionStrokeWidth = 0
    private var selectionStrokeColor = 0
    private var backgroundColorStateList: ColorStateList? = null

    private var selectionWidth = 0

    /**
     * Thumb related fields
     */
    private var cursorVerticalInset = 0
    private var cursorWidth = 0
    private var cursorCornerRadius = 0
    private var cursorColor = 0

    init {
        // Must run before markerWidth is copied below; otherwise scrollIndicatorMarkerDefaultWidth
        // would still be 0.
        ButterKnife.bind(this)
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ScrollIndicatorView,
            defStyle,
            defStyle
        )
        markerWidth = scrollIndicatorMarkerDefaultWidth
        // The finally block recycles the TypedArray even if a read throws. Most reads fall back to
        // the field's current value, which is 0 at this point.
        try {
            backgroundColor = a.getColor(
                R.styleable.ScrollIndicatorView_simpleBackgroundColor, backgroundColor
            )
            clipMargin =
                a.getDimensionPixelSize(R.styleable.ScrollIndicatorView_simpleClipRectAllowance, 0)
            cornerRadius =
                a.getDimensionPixelSize(R.styleable.ScrollIndicatorView_simpleCornerRadius, cornerRadius)
            selectionFillColor =
                a.getColor(R.styleable.ScrollIndicatorView_simpleSelectionFillColor, selectionFillColor)
            selectionStrokeWidth = a.getDimensionPixelSize(
                R.styleable.ScrollIndicatorView_simpleSelectionStrokeWidth,
                0
            )
            selectionStrokeColor =
                a.getColor(R.styleable.ScrollIndicatorView_simpleSelectionStrokeColor, selectionStrokeColor)
            backgroundColorStateList =
                a.getColorStateList(9)
            selectionWidth = a.getDimensionPixelSize(
                R.styleable.ScrollIndicatorView_simpleSelectionWidth,
                selectionWidth
            )
            cursorVerticalInset = a.getDimensionPixelSize(
                R.styleable.ScrollIndicatorView_simpleCursorVerticalInset,
                0
            )
            cursorWidth = a.getDimensionPixelSize(R.styleable.ScrollIndicatorView_simpleCursorWidth, 0)
            cursorCornerRadius = a.getDimensionPixelSize(
                R.styleable.ScrollIndicatorView_simpleCursorCornerRadius,
                0
            )
            cursorColor = a.getColor(R.styleable.ScrollIndicatorView_simpleCursorColor, cursorColor)
        } finally {
            a.recycle()
        }
        // Used when no background state list was given, and as the fallback inside
        // getColorForState.
        defaultBackgroundColor = resources.getColor(R.color.BASE)
        snapshotPaint.setColor(resources.getColor(R.color.color_white80))
        personPaint.setColor(resources.getColor(R.color.color_white50))
        personPaint.setStrokeWidth(DimensionUtils.dpToPx(3).toFloat())
        overlayPaint.setColor(resources.getColor(R.color.color_white50))
        // 0.5f * 255f is 127.5, which toInt truncates to 127.
        overlayPaint.alpha = (0.5f * 255f).toInt()
        cursorPaint.setColor(cursorColor)
        cursorPaint.isAntiAlias = true
        selectionFillPaint.setColor(selectionFillColor)
        selectionFillPaint.style = Paint.Style.FILL_AND_STROKE
        selectionFillPaint.isAntiAlias = true
        selectionStrokePaint.setColor(selectionStrokeColor)
        selectionStrokePaint.setStrokeWidth(selectionStrokeWidth.toFloat())
        selectionStrokePaint.style = Paint.Style.STROKE
        selectionStrokePaint.isAntiAlias = true
        gestureDetector = GestureDetectorCompat(context, gestureListener)
        // Without this flag a plain View may skip onDraw entirely.
        setWillNotDraw(false)
    }

    /**
     * Keeps the offset within [0, bounds.width() / 2]. For a width of 400, a value of 250 becomes
     * 200 and -30 becomes 0.
     */
    private fun setStartOffsetX(startOffsetX: Int) {
        // Offset shouldn't be greater than half bounds.width
        this.startOffsetX = min(max(startOffsetX, 0), bounds.width() / 2)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        val clipMargin = clipMargin
        // The first fill uses the bounds widened vertically by clipMargin; restoreToCount then
        // drops the clip before the main background is drawn.
        canvas.clipRect(bounds.left, bounds.top - clipMargin, bounds.right, bounds.bottom + clipMargin)
        canvas.drawColor(backgroundColor)
        canvas.restoreToCount(save)
        var bgColor = defaultBackgroundColor
        val backgroundColorStateList = backgroundColorStateList
        if (backgroundColorStateList != null) {
            // A negated state id asks the state list for its "not enabled" color, so the
            // background follows isEnabled.
            bgColor = backgroundColorStateList.getColorForState(
                intArrayOf(if (isEnabled) android.R.attr.state_enabled else -android.R.attr.state_enabled),
                defaultBackgroundColor
            )
        }
        backgroundPaint.color = bgColor
        canvas.drawRect(bounds, backgroundPaint)

        // When snapshots exist, draw their markers and the cursor
        if (hasSnapshots()) {
            drawSnapshots(canvas)
            drawCursor(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Only recomputes zoom and offsets; the view has no children to position.
        updateLayout()
    }

    private fun drawSnapshots(canvas: Canvas) {
        val snapshotIndicators: List<TimelineView.SnapshotIndicator>? = snapshots
        val personIndicators: List<TimelineView.SnapshotIndicator>? = personSnapshots
        if (snapshotIndicators == null || snapshotIndicators.isEmpty()) {
            return
        }

        // Walks the snapshots in list order and merges neighbours into blocks, then draws one
        // rectangle per block. A new block starts when alpha rises by more than 0.1 or when the
        // gap after the current block exceeds markerWidth. A drop in alpha counts as similar.
        // Example with markerWidth 4: x 0 at alpha 0.5 gives [0,4]; x 3 at alpha 0.5 extends the
        // block to [0,7]; x 20 at alpha 0.9 closes [0,7] and opens [20,24].
        val drawBlocks: MutableList<DrawBlock> = ArrayList<DrawBlock>()
        var currentBlockRect = Rect()
        var currentBlockAlpha = 0f
        var count = 0
        for (i in snapshotIndicators.indices) {
            val indicator = snapshotIndicators.get(i)
            // The same formula as timeToX, rounded to whole pixels.
            val start: Int = bounds.left + Math.round(timeToPixels(indicator.time) + startOffsetX)
            val end: Int = start + markerWidth
            val top = bounds.top
            val bottom = bounds.bottom
            // Initially, we found the first indicator
            if (i > 0) {
                // If the current indicator has noticeably different alpha, and different position, it is drawn in the new block
                if (indicator.alpha - currentBlockAlpha > 0.1f && (start - currentBlockRect.right) > markerWidth) {
                    drawBlocks.add(DrawBlock(currentBlockRect, currentBlockAlpha))
                    currentBlockAlpha = indicator.alpha
                    currentBlockRect = Rect(start, top, end, bottom)
                    count = 1
                } else if (indicator.alpha - currentBlockAlpha > 0.1f && (start - currentBlockRect.right) <= markerWidth) {
                    // When a brighter marker overlaps the current block, the block is cut at the
                    // new start so the two rectangles do not overlap.
                    currentBlockRect.right = start
                    drawBlocks.add(DrawBlock(currentBlockRect, currentBlockAlpha))
                    currentBlockAlpha = indicator.alpha
                    currentBlockRect = Rect(start, top, end, bottom)
                    count = 1
                } else if ((indicator.alpha - currentBlockAlpha <= 0.1f) && (start - currentBlockRect.right) > markerWidth) {
                    drawBlocks.add(DrawBlock(currentBlockRect, currentBlockAlpha))
                    currentBlockAlpha = indicator.alpha
                    currentBlockRect = Rect(start, top, end, bottom)
                    count = 1
                } else {
                    // We draw indicator in the current block, so we extend it and update the avg alpha
                    ++count

                    currentBlockRect.right = end

                    // Running mean: with an average of 0.5 over 1 marker, a marker at 0.8 gives
                    // (0.5 * 1 + 0.8) / 2 = 0.65.
                    currentBlockAlpha = (currentBlockAlpha * (count - 1) + indicator.alpha) / count
                }
            } else {
                // We just found the first indicator
                currentBlockAlpha = indicator.alpha
                currentBlockRect = Rect(start, top, end, bottom)
                count = 1
            }
        }
        // The loop never closes the last block itself, so it is added here.
        drawBlocks.add(DrawBlock(currentBlockRect, currentBlockAlpha))
        for (drawBlock in drawBlocks) {
            // Alpha values from 0 to 1 are scaled to the Paint range 0 to 255 and truncated.
            snapshotPaint.setAlpha((drawBlock.alpha * 255).toInt())
            canvas.drawRect(drawBlock.rect, snapshotPaint)
        }
        if (personIndicators != null) {
            for (indicator in personIndicators) {
                val start: Int = bounds.left + Math.round(timeToPixels(indicator.time) + startOffsetX)
                val end: Int = start + markerWidth
                val top = bounds.top
                val bottom = bounds.bottom
                canvas.drawRect(start.toFloat(), top.toFloat(), end.toFloat(), bottom.toFloat(), personPaint)
            }
        }
    }

    /**
     * Used for drawing snapshots
     */
    private inner class DrawBlock(val rect: Rect, val alpha: Float)

    /**
     * Draw the selection cursor at the current time.
     */
    private fun drawCursor(canvas: Canvas) {
        /**
         * The fill spans the wider of two ranges: the content width less the stroke, centred on
         * the cursor, or selectionWidth. Example: startOffsetX 50, stroke 2, selectionWidth 20 and
         * cursor 100 give 52..148 against 90..110, so the result is 52..148.
         */
        val cursorLeft = timeToX(currentTime)
        // Draw cursor fill
        var path = Path()
        val rect = RectF(
            min(
                cursorLeft - startOffsetX + selectionStrokeWidth, cursorLeft - selectionWidth / 2
            ), bounds.top.toFloat(), max(
                startOffsetX + cursorLeft - selectionStrokeWidth, selectionWidth / 2 + cursorLeft
            ), bounds.bottom.toFloat()
        )
        path.addRoundRect(
            rect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
        path.close()
        canvas.drawPath(path, selectionFillPaint)

        // Draw outer cursor's stroke
        path = Path()
        /**
         * selectionStrokeWidth / 2 is integer division, so a 3 px stroke grows the rectangle by 1
         * px per side.
         */
        rect.left = rect.left - selectionStrokeWidth / 2
        rect.right = rect.right + selectionStrokeWidth / 2
        rect.top = rect.top - selectionStrokeWidth / 2
        rect.bottom = rect.bottom + selectionStrokeWidth / 2
        path.addRoundRect(
            rect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
        path.close()
        canvas.drawPath(path, selectionStrokePaint)

        // Draw inner cursor
        path = Path()
        rect.left = cursorLeft - cursorWidth / 2
        /**
         * The thumb's height works out to about cursorVerticalInset. With a height of 40 and an
         * inset of 16, top is bounds.top + 12 and bottom is bounds.bottom - 12, leaving 16 px.
         */
        rect.top = (bounds.top + (bounds.height() - cursorVerticalInset) / 2).toFloat()
        rect.right = cursorLeft + cursorWidth / 2
        rect.bottom = (bounds.bottom - (bounds.height() - cursorVerticalInset) / 2).toFloat()
        path.addRoundRect(
            rect,
            cursorCornerRadius.toFloat(),
            cursorCornerRadius.toFloat(),
            Path.Direction.CW
        )
        path.close()
        canvas.drawPath(path, cursorPaint)
    }

    /**
     * Resize
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Indexed-set syntax for Rect.set(left, top, right, bottom).
        bounds[paddingLeft, paddingTop, width - paddingRight] = height - paddingBottom
        updateLayout()
        // updateLayout may produce a negative offset when the content is wider than the bounds;
        // this call clamps it.
        setStartOffsetX(startOffsetX)
        this.postInvalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pass the gesture to the detector
        var r = gestureDetector.onTouchEvent(event)

        // We also check if we're finishing the gesture in order to handle tap events correctly
        if (!r && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            // Lets the listener close a scrub when the detector did not consume the final up or
            // cancel event.
            scrubListener?.onScrubEnd()
        }
        // Make sure we call super so that, for example, onClick handlers can be called.
        r = r || super.onTouchEvent(event)
        return r
    }

    fun setCurrentTimeSet(timestamp: Double) {
        // toLong truncates toward zero, so 1234.9 becomes 1234.
        currentTime = timestamp.toLong()
    }

    fun setOnScrubEventListener(listener: OnScrollIndicatorScrubEventListener) {
        this.scrubListener = listener
    }

    fun setTimeline(mTimeline: TimelineView) {
        this.timeline = mTimeline
    }

    /**
     * Recalculate zoom value, so that the timeline is not too zoomed in / zoomed out.
     */
    private fun recalculateZoom() {
        // Example: range 10000, scaleFactor 0.05, timelineWidth 100 and width 300. timeRange is
        // 500, snapshotsDuration is 600, and zoom is 0.05 * 300 / 900 ≈ 0.0167. The clamp limit
        // (300 - 20) / 10000 = 0.028 leaves it unchanged, and markerWidth becomes 0.0167 * 100 /
        // 0.05 ≈ 33.
        val timeRange = ((endTime - startTime) * scaleFactor).toInt()

        // To calculate simple zoom correctly, we need to add timelineWidth to timeRange
        val snapshotsDuration: Int = if (hasSnapshots()) timeRange + timelineWidth else timeRange

        zoom = scaleFactor * bounds.width() / (bounds.width() + snapshotsDuration)
        clampZoom()
        // Marker width
        markerWidth = (zoom * timelineWidth / scaleFactor).toInt()
        // Don't make the marker too thin, either
        markerWidth = max(markerWidth, scrollIndicatorMarkerDefaultWidth)
    }

    /**
     * Clamp zoom into a sane range
     */
    private fun clampZoom() {
        // The range check skips the fit limit when start equals end, avoiding a division by zero;
        // this includes the -1/-1 state after reset.
        zoom = min(maxZoom, zoom)

        val range = endTime - startTime
        if (range != 0L) {
            // Ensure that the zoom value fits the content
            zoom = min(((bounds.width() - selectionWidth).toFloat()) / range, zoom)
        }

        // We must enforce an absolute minimum to ensure that there's a non-zero zoom
        zoom = max(minZoom, zoom)
    }

    private fun hasSnapshots(): Boolean {
        return snapshots != null && !snapshots!!.isEmpty()
    }

    /**
     * Only stores the range and redraws; zoom and offsets update on the next updateLayout.
     */
    fun setTimeRange(startTimestamp: Long, endTimestamp: Long) {
        startTime = startTimestamp
        endTime = endTimestamp
        postInvalidate()
    }

    /**
     * Set view port. Used to sync timeline scrolling.
     */
    fun setViewport(scaleFactor: Float, timelineWidth: Int) {
        // Recomputes immediately, because markerWidth and zoom both depend on these two values.
        this.scaleFactor = scaleFactor
        this.timelineWidth = timelineWidth
        updateLayout()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun timeToX(time: Long): Float {
        return bounds.left + timeToPixels(time) + startOffsetX
    }

    /**
     * Init thumbnail/snapshot markers
     */
    fun setSnapshots(
        snapshots: List<TimelineView.SnapshotIndicator>,
        personSnapshots: List<TimelineView.SnapshotIndicator>
    ) {
        // Layout is updated before drawing so that contentWidth and startOffsetX include
        // markerWidth for the new list.
        this.snapshots = snapshots
        this.personSnapshots = personSnapshots
        indicatorsById.clear()
        this.updateLayout()
        for (snapshot in snapshots) {
            indicatorsById[snapshot.key] = snapshot
        }
        // Pulls currentTime into the range. With a range of 1000..5000, the -1 left by reset
        // becomes 1000.
        currentTime = max(min(currentTime, endTime), startTime)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Convert the pixel offset to time
     *
     * @param x
     * @return
     */
    private fun xToTime(x: Float): Long {
        // Inverse of timeToX. With zoom 0.01, bounds.left 10, offset 50 and x 160, the result is
        // 100 px / 0.01 = 10000 plus startTime.
        return pixelsToDuration(x - bounds.left - startOffsetX) + startTime
    }

    /**
     * Convert the duration to pixels
     *
     * @param duration
     * @return
     */
    private fun durationToPixels(duration: Long): Float {
        return duration * zoom
    }

    private fun updateLayout() {
        recalculateZoom()
        // contentWidth and startOffsetX are derived from the zoom just computed, so they must
        // follow recalculateZoom. Continuing the example above, 10000 * 0.0167 ≈ 166 plus 33 gives
        // 199, and the offset is (300 - 199) / 2 = 50.
        contentWidth = durationToPixels(endTime - startTime).toInt()
        if (hasSnapshots()) {
            contentWidth += markerWidth
        }
        // This value can be negative when the content is wider than the bounds; it is not clamped
        // here.
        startOffsetX = (bounds.width() - contentWidth) / 2
    }

    private fun timeToPixels(time: Long): Float {
        return durationToPixels(time - startTime)
    }

    /**
     * Convert pixel to corresponding duration
     *
     * @param px
     * @return
     */
    private fun pixelsToDuration(px: Float): Long {
        // toLong truncates the time toward zero.
        return (px / zoom).toLong()
    }

    /**
     * Resets indicators and zoom value. Used when switching videos
     */
    fun reset() {
        // Zoom returns to its initial 0.01 and is recomputed on the next updateLayout. The
        // explicit invalidate redraws even when currentTime was already -1.
        snapshots = null
        personSnapshots = null
        startTime = -1
        endTime = -1
        currentTime = -1
        zoom = 0.01f
        ViewCompat.postInvalidateOnAnimation(this)
    }
}
