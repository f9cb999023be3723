/*
 * Draws a horizontal strip that maps a time range onto its width, shades snapshot markers as
 * blocks whose opacity follows their confidence, overlays danger markers, and draws a handle with
 * a playhead at the current time. setPixelScale, setSnapshots, layout and size changes all run
 * updateLayout, which derives zoom in pixels per millisecond, the marker width and a startOffset
 * that centres the content. onDraw then places everything with timeToX and timeToPosition using
 * those values. Touches go through a gesture detector that turns the touch x back into a time with
 * positionToTime and pushes it to the attached TimelineView, while the scrub listener hears of
 * start, move and end.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScrollIndicatorView extends View {
    private static final String TAG = "ScrollIndicatorView";

    /**
     * Filled in pixels by ButterKnife.bind in the constructor; recalculateZoom never lets
     * markerWidth fall below it.
     */
    @BindDimen(R.dimen.scrollindicator_marker_width)
    int SCROLL_INDICATOR_MARKER_DEFAULT_WIDTH;

    /**
     * Content area inside the padding, set in onSizeChanged; until then it is empty, so every
     * width derived from it is zero.
     */
    private Rect bounds = new Rect();

    private Paint backgroundPaint;

    private Paint indicatorPaint;
    private Paint primaryPaint;
    private Paint dangerPaint;
    private Paint dangerFadedPaint;

    /**
     * Limits applied by clampZoom, in pixels per millisecond.
     */
    private float maxZoom = 0.1f;
    private float minZoom = 0.0001f;
    /**
     * Scale handed in by setPixelScale; recalculateZoom weighs it against the indicator width to
     * derive zoom.
     */
    float pixelScale;
    private float maxTapDistance = 5;
    private List<TimelineView.SnapshotIndicator> snapshots;
    private List<TimelineView.SnapshotIndicator> dangerSnapshots;
    /**
     * Rebuilt by setSnapshots; a later snapshot with the same id replaces an earlier one.
     */
    private Map<Long, TimelineView.SnapshotIndicator> snapshotsById = new HashMap<>();
    private int contentWidth;

    /**
     * -1 means no range has been set, and reset restores it.
     */
    private long startTime = -1;
    private long endTime = -1;
    private long currentTime = -1;

    private int selectedIndex = -1;
    /**
     * Pixels per millisecond used by timeToX and xToTime; recomputed by updateLayout and kept
     * within [minZoom, maxZoom].
     */
    private float zoom = 0.01f;
    int endPadding;
    private GestureDetectorCompat gestureDetector;
    /**
     * Distance from the left of bounds where content begins; updateLayout sets it to half the
     * leftover width, which goes negative when the content is wider than bounds.
     */
    private int startOffset;

    private boolean followCurrent = true;
    private boolean pinned = false;

    private boolean dirty = false;
    private OnScrollIndicatorScrubEventListener scrubListener;
    private TimelineView timeline;

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if(scrubListener != null) {
                scrubListener.onScrubStart();
            }

            float x = e.getX();
            // Touches beside the content snap to its nearest end: with startOffset 40 and
            // bounds.right 500, a touch at x 10 becomes 40, which positionToTime maps to
            // startTime.
            if (e.getX() < startOffset) {
                x = startOffset;
            }
            if (x > bounds.right - startOffset) {
                x = bounds.right - startOffset;
            }

            long time = positionToTime(x);
            if (timeline != null) {
                timeline.stopScrolling();
                timeline.setCurrentTime(time);
            }

            // Returning true from onDown is what makes the detector keep delivering the gesture,
            // so onScroll gets called.
            return true;

        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(scrubListener != null) {
                scrubListener.onScrubMove();
            }
            // Refreshes zoom and startOffset so the conversion below uses the current range and
            // bounds.
            updateLayout();

            // Unlike onDown, drags outside the content are ignored rather than clamped, so the
            // time stays at its last in-range value.
            boolean inBounds = e2.getX() >= startOffset;
            inBounds = inBounds && (e2.getX() <= bounds.right - startOffset);

            if (inBounds) {
                long time = positionToTime(e2.getX());
                if (timeline != null) {
                    timeline.setCurrentTime(time);
                }
            }

            return true;
        }
    };

    private int markerWidth;
    private int backgroundColor;
    private int verticalClip;
    private int cornerRadius;
    private int handleColor;
    private int outlineWidth;
    private int outlineColor;
    private ColorStateList backgroundTint;

    private int playheadWidth;
    private int playheadCornerRadius;
    private int playheadColor;

    private int handleWidth;
    private int handleInset;
    private Paint handlePaint;
    private Paint outlinePaint;
    private int baseColor;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // bind dimension resources
        ButterKnife.bind(this);

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ScrollIndicatorView, defStyleAttr, defStyleAttr);

        // Default values from dimension resources
        markerWidth = SCROLL_INDICATOR_MARKER_DEFAULT_WIDTH;

        try {
            // Attributes are read by index in the ScrollIndicatorView styleable, so these indices
            // must follow its declared order; each fallback is the field's current value, still 0
            // here, giving a transparent color or zero size when an attribute is missing.
            backgroundColor = a.getColor(10, backgroundColor);
            verticalClip = a.getDimensionPixelSize(11, 0);
            cornerRadius = a.getDimensionPixelSize(8, cornerRadius);
            handleColor = a.getColor(6, handleColor);
            outlineWidth = a.getDimensionPixelSize(5, 0);
            outlineColor = a.getColor(4, outlineColor);
            // Null when the attribute is absent; onDraw then falls back to baseColor.
            backgroundTint = a.getColorStateList(9);
            handleWidth = a.getDimensionPixelSize(7, handleWidth);
            handleInset = a.getDimensionPixelSize(1, 0);
            playheadWidth = a.getDimensionPixelSize(3, 0);
            playheadCornerRadius = a.getDimensionPixelSize(2, 0);
            playheadColor = a.getColor(0, playheadColor);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }

        // Get fallback state list colors
        baseColor = getResources().getColor(R.color.BASE);

        // Must follow the attribute reads, because the paints copy playheadColor, handleColor,
        // outlineColor and outlineWidth.
        initPaints();

        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        // Without this a plain View may skip onDraw entirely.
        setWillNotDraw(false);
    }

    private void initPaints() {
        backgroundPaint = new Paint();

        // Its alpha is overwritten for every block in drawSnapshotBlocks.
        primaryPaint = new Paint();
        primaryPaint.setColor(getResources().getColor(R.color.PRIMARY_LIGHT));

        dangerPaint = new Paint();
        dangerPaint.setColor(getResources().getColor(R.color.DANGER));
        dangerPaint.setStrokeWidth(DimensionUtils.dpToPx(3));

        dangerFadedPaint = new Paint();
        dangerFadedPaint.setColor(getResources().getColor(R.color.DANGER));
        // 127 of 255, about half opacity.
        dangerFadedPaint.setAlpha(127);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(playheadColor);
        indicatorPaint.setAntiAlias(true);

        handlePaint = new Paint();
        handlePaint.setColor(handleColor);
        handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        handlePaint.setAntiAlias(true);

        outlinePaint = new Paint();
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
    }

    public void setOnScrubEventListener(OnScrollIndicatorScrubEventListener listener) {
        scrubListener = listener;
    }

    public void setTimeline(TimelineView timeline) {
        this.timeline = timeline;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Does not recompute zoom or offsets; they change at the next updateLayout.
     */
    public void setTimeRange(long start, long end) {
        this.startTime = start;
        this.endTime = end;
        postInvalidate();
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * endPaddingTime is added to pixel lengths in recalculateZoom, so it is used in the timeline's
     * pixel units.
     */
    public void setPixelScale(float pixelsPerMilliSecond, int endPaddingTime) {
        pixelScale = pixelsPerMilliSecond;
        endPadding = endPaddingTime;

        updateLayout();

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Example: width 400, pixelScale 0.1, range 60000 ms, endPadding 200 gives duration 6000,
     * total 6200, zoom 400*0.1/6600 ≈ 0.00606; with handleWidth 0 clampZoom caps at 400/60000 ≈
     * 0.00667, so zoom stands, and markerWidth becomes 0.00606*200/0.1 ≈ 12 before the default
     * minimum is applied.
     */
    private void recalculateZoom() {
        int duration = (int) ((endTime - startTime) * pixelScale);
        int totalLength = duration;
        if (hasSnapshots()) {
            totalLength += endPadding;
        }

        zoom = bounds.width() * pixelScale / (bounds.width() + totalLength);

        clampZoom();

        markerWidth = (int) (zoom * endPadding / pixelScale);

        markerWidth = Math.max(markerWidth, SCROLL_INDICATOR_MARKER_DEFAULT_WIDTH);
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    /**
     * time is unboxed for the comparison, so it must not be null.
     */
    public void setCurrentTime(Long time) {
        if(time != currentTime) {
            currentTime = time;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Both lists are kept by reference and read again on each draw.
     */
    public void setSnapshots(List<TimelineView.SnapshotIndicator> snapshots, List<TimelineView.SnapshotIndicator> dangerSnapshots) {
        this.snapshots = snapshots;
        this.dangerSnapshots = dangerSnapshots;

        snapshotsById.clear();

        updateLayout();

        // With no snapshots the current time returns to startTime; otherwise it is clamped into
        // the range, so with range 1000 to 5000 a current time of -1 becomes 1000.
        if (this.snapshots == null) {
            setCurrentTime(startTime);
        } else {
            for (TimelineView.SnapshotIndicator snapshot : this.snapshots) {
                snapshotsById.put(snapshot.id, snapshot);
            }
            setCurrentTime(Math.max(Math.min(currentTime, endTime), startTime));
        }

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public int getSnapshotsCount() {
        return snapshots == null ? 0 : snapshots.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        updateLayout();

        // Re-clamps startOffset into [0, width/2], since updateLayout may have set it negative.
        setStartOffsetX(startOffset);

        postInvalidate();
    }

    private boolean hasSnapshots() {
        return snapshots != null && snapshots.size() != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //DRAW BACKGROUND
        int save = canvas.save();

        // The clip reaches verticalClip beyond the top and bottom of bounds, so the flat color
        // fills a taller band; the restore keeps later drawing clipped normally.
        canvas.clipRect(bounds.left, bounds.top - verticalClip, bounds.right, bounds.bottom + verticalClip);
        canvas.drawColor(backgroundColor);

        canvas.restoreToCount(save);

        int color = baseColor;
        if (backgroundTint != null) {
            // A negated state attribute matches the not-enabled state in ColorStateList lookup.
            int[] state = new int[]{isEnabled() ? android.R.attr.state_enabled : -android.R.attr.state_enabled};

            color = backgroundTint.getColorForState(state, baseColor);
        }

        backgroundPaint.setColor(color);
        canvas.drawRect(bounds, backgroundPaint);

        //DRAW AVAILABLE VIDEO PORTIONS
        if (hasSnapshots()) {
            drawSnapshotBlocks(canvas);
            drawIndicator(canvas);
        }
    }

    /**
     * Merges consecutive markers into blocks: a marker starts a new block when its confidence
     * exceeds the block's running mean by more than 0.1 or when its gap from the block exceeds
     * markerWidth; otherwise it extends the block. With markerWidth 4, markers at x 0 (0.5) and x
     * 2 (0.55) merge into one block ending at 6 with mean 0.525, while a marker at x 20 (0.9)
     * starts a new one.
     */
    private void drawSnapshotBlocks(Canvas canvas) {
        final int count = getSnapshotsCount();

        if (count > 0) {
            List<DrawBlock> blocks = new ArrayList<>();

            int beAdded = 0;
            float lastConf = 0;
            Rect lastRect = new Rect();
            for (int i = 0; i < count; i++) {
                TimelineView.SnapshotIndicator snapshot = snapshots.get(i);
                // Marker x is bounds.left plus startOffset plus the scaled time since startTime,
                // rounded to whole pixels.
                int time = bounds.left + Math.round(timeToX(snapshot.time) + startOffset);

                Rect rect = new Rect(time, bounds.top, time + markerWidth, bounds.bottom);

                if (i > 0) {
                    if (snapshot.confidence - lastConf > 0.1f && rect.left - lastRect.right > markerWidth) {
                        // Completely different segment
                        blocks.add(new DrawBlock(lastRect, lastConf, beAdded));

                        lastConf = snapshot.confidence;
                        lastRect = rect;
                        beAdded = 1;

                    } else if (snapshot.confidence - lastConf > 0.1f && rect.left - lastRect.right <= markerWidth) {
                        // New segment right next to the previous one
                        lastRect.right = rect.left;
                        // The previous block was first trimmed to end where this marker begins, so
                        // the two blocks do not overlap.
                        blocks.add(new DrawBlock(lastRect, lastConf, beAdded));

                        lastConf = snapshot.confidence;
                        lastRect = rect;
                        beAdded = 1;

                    } else if (snapshot.confidence - lastConf <= 0.1f && rect.left - lastRect.right > markerWidth) {
                        // Separated by a gap, but with a similar value
                        blocks.add(new DrawBlock(lastRect, lastConf, beAdded));

                        lastConf = snapshot.confidence;
                        lastRect = rect;
                        beAdded = 1;

                    } else {
                        beAdded++;
                        lastRect.right = rect.right;
                        // Running mean over beAdded markers: a mean of 0.5 over 2 markers plus 0.8
                        // gives (0.5*2+0.8)/3 = 0.6.
                        lastConf = (lastConf * (beAdded - 1) + snapshot.confidence) / beAdded;
                    }

                } else {
                    // 1st
                    lastConf = snapshot.confidence;
                    lastRect = rect;
                    beAdded = 1;
                }
            }

            // Flush the last segment
            blocks.add(new DrawBlock(lastRect, lastConf, beAdded));

            for (DrawBlock block : blocks) {
                Paint alphaPrimary = primaryPaint;
                // Confidence 0 to 1 becomes alpha 0 to 255; alphaPrimary is the same Paint object
                // as primaryPaint, so the alpha stays set after drawing.
                alphaPrimary.setAlpha((int) (block.alpha * 255));

                canvas.drawRect(block.rect, alphaPrimary);
            }

            // Danger markers are drawn unmerged and after the blocks, so they sit on top.
            if (dangerSnapshots != null) {
                for (TimelineView.SnapshotIndicator snapshot : dangerSnapshots) {
                    int time = bounds.left + Math.round(timeToX(snapshot.time) + startOffset);
                    canvas.drawRect(time, bounds.top, (time + markerWidth), bounds.bottom, dangerPaint);
                }
            }
        }
    }

    /**
     * Holds a block's rectangle, its mean confidence and, in index, how many markers were merged
     * into it.
     */
    private class DrawBlock {
        Rect rect;
        float alpha;
        int index;

        public DrawBlock(Rect rect, float alpha, int index) {
            this.rect = rect;
            this.alpha = alpha;
            this.index = index;
        }
    }

    private void drawIndicator(Canvas canvas) {
        float position = timeToPosition(currentTime);


        Path p = new Path();

        // The handle is at least handleWidth wide and stretches to startOffset on each side less
        // the outline: position 200, startOffset 30, outline 2, handleWidth 20 gives left min(172,
        // 190) = 172 and right max(228, 210) = 228.
        float handleLeft = Math.min(position - startOffset + outlineWidth, position - handleWidth / 2);
        float handleTop = bounds.top;
        float handleRight = Math.max(position + startOffset - outlineWidth, position + handleWidth / 2);
        float handleBottom = bounds.bottom;

        p.addRoundRect(new RectF(handleLeft, handleTop, handleRight, handleBottom), cornerRadius, cornerRadius, Path.Direction.CW);
        p.close();

        canvas.drawPath(p, handlePaint);

        Path po = new Path();

        // A stroke is centred on its path, so growing the rectangle by half the outline width
        // keeps the stroke outside the filled handle.
        float outlineOffsetLeft = handleLeft - outlineWidth / 2;
        float outlineOffsetRight = handleRight + outlineWidth / 2;
        float outlineOffsetTop = handleTop - outlineWidth / 2;
        float outlineOffsetBottom = handleBottom + outlineWidth / 2;

        po.addRoundRect(new RectF(outlineOffsetLeft, outlineOffsetTop, outlineOffsetRight, outlineOffsetBottom), cornerRadius, cornerRadius, Path.Direction.CW);
        po.close();

        canvas.drawPath(po, outlinePaint);

        // PLAYHEAD
        Path phP = new Path();

        float phLeft = position - playheadWidth / 2;
        // The playhead is handleInset tall and centred vertically: height 40 and inset 16 give 12
        // pixels off the top and bottom; the integer division happens before Math.round.
        float phTop = bounds.top + Math.round((bounds.height() - handleInset) / 2);
        float phRight = position + playheadWidth / 2;
        float phBottom = bounds.bottom - Math.round((bounds.height() - handleInset) / 2);

        phP.addRoundRect(new RectF(phLeft, phTop, phRight, phBottom), playheadCornerRadius, playheadCornerRadius, Path.Direction.CW);
        phP.close();

        canvas.drawPath(phP, indicatorPaint);
    }

    private float timeToPosition(long timeMillis) {
        return timeToX(timeMillis) + startOffset;
    }

    /**
     * Inverse of timeToPosition, truncated to whole milliseconds: zoom 0.01, startOffset 50 and
     * startTime 1000 map x 150 to 100/0.01 + 1000 = 11000.
     */
    private long positionToTime(float position) {
        return xToTime(position - startOffset) + startTime;
    }

    public float timeToX(long timeMillis) {
        return durationToPixels(timeMillis - startTime);
    }

    private long xToTime(float x) {
        return (long) (x / zoom);
    }

    private float durationToPixels(long timeMillis) {
        return timeMillis * this.zoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);

        int action = event.getAction();
        // Scrub end is reported only for up or cancel events that the detector reports as
        // unhandled.
        if(!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            if(scrubListener != null) {
                scrubListener.onScrubEnd();
            }
        }


        // The event counts as consumed if either the detector or the base View handled it.
        if (!handled && !super.onTouchEvent(event)) {
            return false;
        }

        return true;
    }

    /**
     * Steps run in order: cap at maxZoom, then shrink so the whole range fits within the width
     * minus the handle, then raise to minZoom, which therefore wins over the fit. A zero-length
     * range skips the fit to avoid dividing by zero.
     */
    private void clampZoom() {
        zoom = Math.min(maxZoom, zoom);
        long timeLength = endTime - startTime;
        if (timeLength != 0) {
            zoom = Math.min(((float) bounds.width() - handleWidth) / timeLength, zoom);
        }
        zoom = Math.max(minZoom, zoom);
    }

    private void setStartOffsetX(int offsetX) {
        startOffset = Math.min(Math.max(offsetX, 0), bounds.width() / 2);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public interface OnScrollIndicatorScrubEventListener {
        void onScrubStart();
        void onScrubMove();
        void onScrubEnd();
    }

    /**
     * Zoom must come first because markerWidth and contentWidth depend on it; one marker width is
     * added so the last marker fits, then the content is centred.
     */
    private void updateLayout() {
        recalculateZoom();

        contentWidth = (int) durationToPixels(endTime - startTime);
        if (hasSnapshots()) {
            contentWidth += markerWidth;
        }

        startOffset = (bounds.width() - contentWidth) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateLayout();
    }

    /**
     * Clears range, snapshots and state but keeps pixelScale, bounds and the snapshotsById map,
     * and does not recompute layout.
     */
    public void reset() {
        snapshots = null;
        dangerSnapshots = null;

        startTime = -1;
        endTime = -1;
        currentTime = -1;

        selectedIndex = -1;
        zoom = 0.01f;

        followCurrent = true;
        pinned = false;
        dirty = false;

        ViewCompat.postInvalidateOnAnimation(this);
    }
}
