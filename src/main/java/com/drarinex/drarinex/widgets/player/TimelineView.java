/*
 * Draws a horizontally scrubbable timeline of snapshot blocks behind a fixed centre marker, and
 * turns drags, flings and playback into changes of the time under that marker. Times map to
 * content pixels as (time - startTime) * zoom, and scrollOffset says which content pixel sits
 * under the marker. A drag or fling moves scrollOffset, the time is read back from the centre, and
 * setCurrentTime passes it to the listeners, the scroll indicator and the snapshot-index search.
 * Playback runs an ObjectAnimator per play section that drives the same setCurrentTime, while
 * computeScroll advances flings and the Zoomer each frame. setTimeRange should come before
 * setSnapshots, which clamps the current time into the range and stores the play sections that
 * startPlayback needs.
 */
package com.drarinex.drarinex.widgets.player;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.player.PlayerFragment;
import com.drarinex.drarinex.ui.player.ScrollIndicatorView;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.widgets.Zoomer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimelineView extends ViewGroup {

    public static final String TAG = LogUtils.makeLogTag(TimelineView.class);

    /**
     * A single snapshot mark on the timeline: time places its block, key indexes it in
     * snapshotsByKey, alpha (0 to 1) sets how strongly a normal block is painted, and failed
     * switches it to the danger paint at that paint's own alpha.
     */
    public static class SnapshotIndicator {

        public long time;
        public String key;
        public float alpha;
        public boolean failed;
        public boolean selected = false;

        public SnapshotIndicator(long time, String key, float alpha, boolean failed) {
            this.time = time;
            this.key = key;
            this.alpha = alpha;
            this.failed = failed;
        }
    }

    /**
     * Reports gesture phases in order: onScrubStarted on each touch down, onScrubMoved on every
     * drag step, onScrubFlung when a drag ends in a fling, and onScrubEnded when the gesture
     * detector leaves an up or cancel unhandled.
     */
    public interface OnTimelineScrubEventListener {
        void onScrubStarted();

        void onScrubMoved();

        void onScrubEnded();

        void onScrubFlung();
    }

    /**
     * Receives the scrubbed time whenever setCurrentTime changes it, and again on every size
     * change. Also receives the snapshot index whenever updateCurrentSnapshotIndex picks a
     * different one, including -1.
     */
    public interface ScrubChangeListener {
        void onCurrentTimeChanged(long time);

        void onSnapshotIndexChanged(int snapshotIndex);
    }

    /**
     * Fired from onScroll on every drag step that would carry the offset past maxScrollOffset, so
     * one long pull past the end can fire it many times.
     */
    public interface OnRefreshTriggerListener {
        void onRefreshTriggered();
    }

    private OnTimelineScrubEventListener scrubEventListener;
    private ScrubChangeListener currentTimeListener;
    private OnRefreshTriggerListener refreshTriggerListener;
    private OnPlaybackStateChangeListener playbackStateListener;

    /**
     * Must be sorted by ascending time, because the binary search and the block merging in
     * drawSnapshots compare each entry only with its neighbours.
     */
    private List<SnapshotIndicator> snapshots;
    private ScrollIndicatorView scrollIndicator;
    /**
     * Rebuilt from snapshots in setSnapshots; when keys repeat, the later entry wins.
     */
    private Map<String, SnapshotIndicator> snapshotsByKey;
    private AnimatorSet animatorSet;
    private ObjectAnimator timeAnimator;
    /**
     * Content rectangle inside the padding, set in onSizeChanged; all drawing and pixel-time
     * conversions are measured from it.
     */
    private Rect bounds = new Rect();
    /**
     * clampZoom keeps zoom (pixels per time unit) within this range; the constructor and
     * onRestoreInstanceState assign zoom without clamping.
     */
    private float maxZoom = 0.1f;
    private float minZoom = 0.0001f;
    /**
     * Used only to derive thumbnailWidth from the view height, e.g. a 90 px tall content area
     * gives 120 px.
     */
    private float thumbnailAspectRatio = 4f / 3f;
    private int thumbnailWidth;
    private float axisThickness;
    private int axisColor;
    /**
     * -1 marks an unset range; startPlayback refuses to run until both ends are set.
     */
    private long startTime = -1;
    private long endTime = -1;
    /**
     * Time under the centre marker. Change it through setCurrentTime so that the listeners, the
     * scroll indicator, the snapshot index and the scroll offset stay in step.
     */
    private long currentTime = -1;
    private int currentSnapshotIndex = -1;
    /**
     * Pixels per time unit. The constructor replaces this default with snapshotSpacing / 1000, so
     * one snapshotSpacing covers 1000 time units.
     */
    private float zoom = 0.01f;
    /**
     * Base value that the Zoomer's current factor multiplies in computeScroll; reset restores it
     * together with zoom.
     */
    private float initialZoom = zoom;
    private boolean seeking = false;
    private boolean playing = false;
    private boolean dragged = false;
    /**
     * Set once an edge glow has been pulled or absorbed, so computeScroll absorbs at most once per
     * fling; releaseEdges clears both on each touch down and fling.
     */
    private boolean leftEdgePulled;
    private boolean rightEdgePulled;
    private OverScroller scroller;
    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Pixel width of the scrollable range: the time range at the current zoom, plus one
     * snapshotSpacing when snapshots exist so the last block can reach the marker.
     */
    private int maxScrollOffset;
    /**
     * Distance in pixels from startTime's position to the centre marker, kept between 0 and
     * maxScrollOffset by setScrollPosition.
     */
    private int scrollOffset;
    private Paint axisPaint;
    private Paint rangePaint;
    private Paint snapshotPaint;
    private Paint dangerPaint;
    private int snapshotSpacing;
    private Zoomer zoomer;
    private EdgeEffectCompat leftEdgeEffect;
    private EdgeEffectCompat rightEdgeEffect;
    private ColorStateList backgroundColorStateList;
    private Drawable marker;
    private float markerWidth;
    private List<PlayerFragment.PlaySection> playSections;
    private int defaultBackgroundColor;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        snapshotsByKey = new HashMap<>();

        // defStyle is passed as both the default style attribute and the default style resource.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TimeLineView,
                defStyle,
                defStyle);

        try {
            axisThickness = a.getDimension(R.styleable.TimeLineView_axisThickness, axisThickness);
            axisColor = a.getColor(R.styleable.TimeLineView_axisColor, axisColor);
            // Falls back to the field's default of 0 when the attribute is absent, and the zoom
            // below is derived from it.
            snapshotSpacing = a.getDimensionPixelSize(R.styleable.TimeLineView_snapshotSpacing, snapshotSpacing);
            backgroundColorStateList = a.getColorStateList(R.styleable.TimeLineView_timelineBackground);
        } finally {
            a.recycle();
        }

        defaultBackgroundColor = getResources().getColor(R.color.BASE);

        marker = context.getResources().getDrawable(R.drawable.timelineview_marker);
        markerWidth = marker.getIntrinsicWidth();

        initPaints();

        // Initial scale where 1000 time units span one snapshotSpacing, e.g. a 40 px spacing gives
        // zoom 0.04. This value does not go through clampZoom.
        zoom = snapshotSpacing / 1000F;

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        scroller = new OverScroller(context);
        zoomer = new Zoomer(context);
        leftEdgeEffect = new EdgeEffectCompat(context);
        rightEdgeEffect = new EdgeEffectCompat(context);

        // ViewGroup skips onDraw by default; without this the background, range band, snapshots
        // and marker would not be drawn.
        setWillNotDraw(false);
    }

    /**
     * Rebuilds all four paints from the current fields, which is why the axis setters call it.
     * drawSnapshots sets snapshotPaint's alpha again for each block.
     */
    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(axisThickness);
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);

        rangePaint = new Paint();
        rangePaint.setColor(getContext().getResources().getColor(R.color.BASE));

        snapshotPaint = new Paint();
        snapshotPaint.setColor(getResources().getColor(R.color.QUIET_LIGHT));


        dangerPaint = new Paint();
        dangerPaint.setColor(getResources().getColor(R.color.DANGER));
    }

    public void setOnCurrentTimeChangeListener(ScrubChangeListener listener) {
        currentTimeListener = listener;
    }

    public void setOnScrubEventListener(OnTimelineScrubEventListener listener) {
        scrubEventListener = listener;
    }

    public void setmOnRefreshTriggerListener(OnRefreshTriggerListener listener) {
        refreshTriggerListener = listener;
    }

    public OnPlaybackStateChangeListener getOnPlaybackStateChangeListener()
    {
        return playbackStateListener;
    }

    public void setOnPlaybackStateChangeListener(OnPlaybackStateChangeListener listener) {
        playbackStateListener = listener;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Only stores the range and redraws. setSnapshots clamps currentTime into this range and
     * recomputes maxScrollOffset, so call this first.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        postInvalidate();
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Clamps to [minZoom, maxZoom] and redraws. The scroll offset is not re-derived here; callers
     * that need the current time to stay centred follow with setScrollPosition.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        clampZoom();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    /**
     * The argument is unboxed for the comparison, so it must not be null. An unchanged time does
     * nothing. Otherwise the indicator and listener hear of it, the snapshot index is searched
     * again, and the view scrolls so the new time sits under the marker. ObjectAnimator in
     * startPlayback reaches this setter through the "currentTime" property name.
     */
    public void setCurrentTime(Long currentTime) {
        if (currentTime != this.currentTime) {
            this.currentTime = currentTime;

            if (scrollIndicator != null) {
                scrollIndicator.setCurrentTime(this.currentTime);
            }

            if (currentTimeListener != null) {
                currentTimeListener.onCurrentTimeChanged(this.currentTime);
            }

            updateCurrentSnapshotIndex();
            // updateTime is false so setScrollPosition does not call back into this setter.
            setScrollPosition((int) timeToPixel(currentTime), false);
        }
    }

    // Binary search for the snapshot whose time range contains the current time.
    private void updateCurrentSnapshotIndex() {
        // Stays -1 when there are no snapshots. A snapshot's range runs from its time to the next
        // snapshot's time. A time before the first snapshot maps to index 0, and one at or after
        // the last maps to the last. Example with times 100, 200, 300 and currentTime 250: center
        // 1 has neighbours 100 and 300, 250 is at or above 200 and below 300, so the index is 1.
        int snapshotIndex = -1;

        if (snapshots != null && snapshots.size() > 0) {
            int first = 0;
            int last = snapshots.size() - 1;

            while (first <= last) {
                int center = (first + last) / 2;

                // -1 stands for no neighbour, so a snapshot whose time is -1 would be read as
                // missing.
                long timeBefore = center - 1 >= 0
                        ? snapshots.get(center - 1).time
                        : -1;

                long timeAfter = center + 1 < snapshots.size()
                        ? snapshots.get(center + 1).time
                        : -1;

                SnapshotIndicator snapshot = snapshots.get(center);

                // First of several snapshots: a time before this one or before the second belongs
                // to index 0; otherwise search to the right.
                if (timeBefore == -1 && timeAfter != -1) {
                    if (currentTime < snapshot.time || currentTime < timeAfter) {
                        snapshotIndex = center;
                        break;
                    }

                    first = center + 1;
                } else if (timeBefore != -1 && timeAfter == -1) {
                    if (currentTime >= timeBefore && currentTime < snapshot.time) {
                        snapshotIndex = center - 1;
                        break;
                    }

                    if (currentTime >= timeBefore) {
                        snapshotIndex = center;
                        break;
                    }

                    last = center - 1;
                } else if (timeBefore == -1) {
                    snapshotIndex = center;
                    break;
                } else {
                    if (currentTime < timeBefore) {
                        last = center - 1;
                        continue;
                    }

                    if (currentTime >= timeBefore && currentTime < snapshot.time) {
                        snapshotIndex = center - 1;
                        break;
                    }

                    if (currentTime >= snapshot.time && currentTime < timeAfter) {
                        snapshotIndex = center;
                        break;
                    }

                    first = center + 1;
                }
            }
        }

        setCurrentSnapshotIndex(snapshotIndex);
    }

    public int getCurrentSnapshotIndex() {
        return currentSnapshotIndex;
    }

    /**
     * Notifies only on change, so repeated searches that land on the same index stay silent.
     */
    public void setCurrentSnapshotIndex(int currentSnapshotIndex) {
        if (this.currentSnapshotIndex != currentSnapshotIndex) {
            this.currentSnapshotIndex = currentSnapshotIndex;

            if (currentTimeListener != null) {
                currentTimeListener.onSnapshotIndexChanged(this.currentSnapshotIndex);
            }
        }
    }

    /**
     * Replaces the data set: rebuilds the key map, recomputes the scroll range and clamps the
     * current time into [startTime, endTime]. Dangers go only to the scroll indicator;
     * playSections are kept for startPlayback.
     */
    public void setSnapshots(
            List<SnapshotIndicator> snapshots,
            List<SnapshotIndicator> dangers,
            List<PlayerFragment.PlaySection> playSections
    ) {
        this.snapshots = snapshots;
        this.snapshotsByKey.clear();
        updateMaxScroll();

        if (this.snapshots != null) {
            for (SnapshotIndicator snap : this.snapshots) {
                this.snapshotsByKey.put(snap.key, snap);
            }

            // Example: range 1000..5000 with currentTime -1 gives min(-1, 5000) = -1, then max(-1,
            // 1000) = 1000.
            setCurrentTime(Math.max(Math.min(currentTime, endTime), startTime));
        } else {
            setCurrentTime(startTime);
        }

        // Needed even after setCurrentTime, because setCurrentTime returns early when the clamped
        // time equals the old one, yet the snapshot list has changed.
        updateCurrentSnapshotIndex();

        if (this.scrollIndicator != null) {
            this.scrollIndicator.setSnapshots(this.snapshots, dangers);
        }

        this.playSections = playSections;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public int getSnapshotsCount() {
        return snapshots == null
                ? 0
                : snapshots.size();
    }

    /**
     * True while the playback set runs, or while computeScroll last advanced a fling or zoom, so a
     * running fling also counts as playing.
     */
    public boolean isPlaying() {
        return (animatorSet != null &&
                animatorSet.isRunning()) || scrolling;
    }

    /**
     * stopAnimations comes first so the cancel callback clears playing; otherwise startPlayback
     * would return early. currentTime is written directly, without listeners or scrolling, so the
     * animators built next start from startTime.
     */
    public void restartPlayback() {
        stopAnimations();
        currentTime = startTime;
        startPlayback();
    }

    public void seekToStart() {
        setCurrentTime(startTime);
    }

    /**
     * Returns early until the range is set, or while already playing. Builds one linear animator
     * for each play section that ends after the current time and chains them, so playback visits
     * sections in list order, each at its own speed.
     */
    public void startPlayback() {
        if (endTime == -1 || startTime == -1 || playing) {
            return;
        }

        stopAnimations();

        if (snapshots != null && snapshots.size() > 0) {
            playing = true;
            updateMaxScroll();

            List<Animator> animators = new ArrayList<Animator>();

            for (
                    PlayerFragment.PlaySection section :
                    this.playSections) {
                // Sections that are already over are skipped entirely.
                if (currentTime >= section.endTime) {
                    continue;
                }

                // This local startTime shadows the field. It is the animator's start value: the
                // current time when that lies inside the section, otherwise the section's own
                // start. It is computed now, not when the animator begins.
                Long startTime = currentTime > section.startTime
                        ? currentTime
                        : section.startTime;

                // Duration is the remaining section length divided by its zoomLevel, so a higher
                // zoomLevel plays faster. Example: section 10000..20000, zoomLevel 2 and current
                // time 12000 give (20000 - 12000) / 2 = 4000 ms.
                long duration = (long) ((section.endTime - startTime) / section.zoomLevel);

                // Keeps the duration from going negative, since setDuration rejects negative
                // values.
                duration = Math.max(duration, 0);

                // The evaluator interpolates the long time linearly, and each frame's result goes
                // to setCurrentTime through the "currentTime" property.
                Animator animator = ObjectAnimator
                        .ofObject(TimelineView.this,
                                "currentTime",
                                new TypeEvaluator<Long>() {
                                    @Override
                                    public Long evaluate(float fraction, Long startValue, Long endValue) {
                                        return interpolateTime(fraction, startValue, endValue);
                                    }

                                    public Long interpolateTime(
                                            float fraction,
                                            Long startValue,
                                            Long endValue) {
                                        // Example: from 12000 to 20000 at fraction 0.5 gives 8000
                                        // * 0.5 + 12000 = 16000.
                                        return (long) ((endValue - startValue) * fraction) +
                                                startValue;
                                    }
                                },
                                startTime,
                                section.endTime)
                        .setDuration(duration);

                animator.setInterpolator(new LinearInterpolator());

                animators.add(animator);
            }

            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animators);
            // playing guards the end and cancel callbacks. A cancelled set also reports end
            // afterwards, and clearing playing in the cancel callback keeps the listener from
            // hearing both.
            animatorSet.addListener(new AnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    playing = true;

                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackStarted();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (playing) {
                        playing = false;

                        if (playbackStateListener != null) {
                            playbackStateListener.onPlaybackEnded();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (playing) {
                        playing = false;

                        if (playbackStateListener != null) {
                            playbackStateListener.onPlaybackCancelled();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
            animatorSet.start();
        }
    }

    /**
     * Halts every source of time changes: the fling scroller, the single-time animator and the
     * playback set. Cancelling the set runs its cancel callback, which clears playing and tells
     * the playback listener.
     */
    public void stopAnimations() {
        if (scrolling) {
            scrolling = false;
            scroller.forceFinished(true);
        }

        seeking = false;

        if (timeAnimator != null) {
            timeAnimator.cancel();
            timeAnimator = null;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        bounds.set(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()
        );
        this.thumbnailWidth = (int) (bounds.height() * thumbnailAspectRatio);

        updateMaxScroll();
        setScrollPosition((int) timeToPixel(currentTime), false);

        requestLayout();
        postInvalidate();

        if (currentTimeListener != null) {
            currentTimeListener.onCurrentTimeChanged(currentTime);
        }
    }

    /**
     * Set by computeScroll on frames where the scroller or zoomer is still running, and cleared at
     * the start of every computeScroll, so it reflects only the latest frame.
     */
    private boolean scrolling;

    private boolean hasSnapshots() {
        return snapshots != null && snapshots.size() != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int backgroundColor = defaultBackgroundColor;

        if (backgroundColorStateList != null) {
            // A negative attribute id means "not enabled" in a state list, so the disabled colour
            // is picked when the view is disabled.
            int[] states = {
                    isEnabled()
                            ? android.R.attr.state_enabled
                            : -android.R.attr.state_enabled
            };
            backgroundColor = backgroundColorStateList.getColorForState(states, backgroundColor);
        }
        canvas.drawColor(backgroundColor);

        if (hasSnapshots()) {
            // On-screen x = content centre + timeToPixel(time) - scrollOffset, so startTime lands
            // on the marker at offset 0. The band is widened by one snapshotSpacing to cover the
            // last block.
            float left = bounds.width() / 2F + bounds.left + timeToPixel(startTime) - scrollOffset;
            float right = bounds.width() / 2F + bounds.left + timeToPixel(endTime) - scrollOffset + snapshotSpacing;
            canvas.drawRect(left, bounds.top, right, bounds.bottom, rangePaint);
        }

        super.onDraw(canvas);

        int count = canvas.save();
        canvas.clipRect(bounds);
        drawEdgeEffects(canvas);
        canvas.restoreToCount(count);
        drawSnapshots(canvas);

        if (hasSnapshots()) {
            int startX = (int) (bounds.exactCenterX() - markerWidth / 2);
            int endX = (int) (startX + markerWidth);
            marker.setBounds(startX, bounds.top, endX, bounds.bottom);
            marker.draw(canvas);
        }
    }

    /**
     * Each block starts at its snapshot's x, uses the same centre-and-offset mapping as the range
     * band, and is one snapshotSpacing wide.
     */
    private void drawSnapshots(Canvas canvas) {
        int count = getSnapshotsCount();

        if (count > 0) {
            int centerX = (bounds.right - bounds.left) / 2;
            for (int i = 0; i < count; ++i) {
                SnapshotIndicator snapshot = snapshots.get(i);
                int left = getPaddingLeft() + centerX
                        + Math.round(timeToPixel(snapshot.time) - scrollOffset);
                int right = left + snapshotSpacing;

                if (i < count - 1) {
                    SnapshotIndicator nextSnapshot = snapshots.get(i + 1);
                    int nextSnapshotStart = getPaddingLeft() + centerX
                            + Math.round(timeToPixel(nextSnapshot.time) - scrollOffset);

                    // Closes small gaps: if the next block starts within one spacing of this
                    // block's end, this block stretches to meet it. Example with spacing 40: left
                    // 100 and right 140 with the next block at 170 leave a gap of 30, so right
                    // becomes 170; a next block at 200 (gap 60) leaves right at 140.
                    if (nextSnapshotStart - right <= snapshotSpacing) {
                        right = nextSnapshotStart;
                    }
                }

                int top = bounds.top;
                int bottom = top + bounds.height();
                Paint paint = snapshot.failed
                        ? dangerPaint
                        : snapshotPaint;

                // snapshotPaint is shared, so its alpha is set per block from alpha in 0..1;
                // failed blocks keep dangerPaint's own alpha.
                if (!snapshot.failed) {
                    paint.setAlpha((int) (255 * snapshot.alpha));
                }

                // The range paint goes first, so a translucent snapshot colour blends with the
                // range colour rather than with whatever lies beneath.
                canvas.drawRect(left, top, right, bottom, rangePaint);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Inverse of the on-screen mapping used for drawing. At the centre, pixel - left - width / 2
     * is 0 (0.5 for odd widths), so the time is startTime + scrollOffset / zoom; e.g. offset 300
     * at zoom 0.01 gives startTime + 30000.
     */
    private long pixelToTime(float pixel) {
        return startTime + pixelsToDuration(pixel - bounds.left - bounds.width() / 2 + scrollOffset);
    }

    /**
     * Content-space offset only, with no scroll or centre applied. That is why it also serves as
     * the scroll offset that centres a time.
     */
    public float timeToPixel(long time) {
        return durationToPixels(time - startTime);
    }

    /**
     * The cast truncates toward zero.
     */
    private long pixelsToDuration(float pixels) {
        return (long) (pixels / zoom);
    }

    private float durationToPixels(long duration) {
        return duration * zoom;
    }

    /**
     * Both glows are drawn from the centre marker, since the ends of the range stop there. The
     * translations and rotations turn each effect sideways from that line, and each is sized to
     * the content height and half the width. draw returns true while a glow is still animating,
     * which requests another frame.
     */
    private void drawEdgeEffects(Canvas canvas) {
        boolean needsInvalidate = false;

        if (!leftEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();

            canvas.translate(bounds.exactCenterX(), bounds.bottom);
            canvas.rotate(-90, 0, 0);
            leftEdgeEffect.setSize(bounds.height(), bounds.width() / 2);

            if (leftEdgeEffect.draw(canvas)) {
                needsInvalidate = true;
            }

            canvas.restoreToCount(restoreCount);
        }

        if (!rightEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();

            canvas.translate(bounds.exactCenterX(), bounds.top);
            canvas.rotate(90, 0, 0);

            rightEdgeEffect.setSize(bounds.height(), bounds.width() / 2);

            if (rightEdgeEffect.draw(canvas)) {
                needsInvalidate = true;
            }

            canvas.restoreToCount(restoreCount);
        }

        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean eventHandled = gestureDetector.onTouchEvent(ev);
        int action = ev.getAction();

        if (!eventHandled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrubEventListener != null) {
            scrubEventListener.onScrubEnded();
        }

        return eventHandled || super.onTouchEvent(ev);
    }

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener =
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                private float lastSpan;

                @Override
                public void onScaleEnd(ScaleGestureDetector scaleDetector) {
                    super.onScaleEnd(scaleDetector);
                } //onScaleEnd

                @Override
                public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
                    lastSpan = scaleDetector.getCurrentSpanX();

                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector scaleDetector) {
                    float span = scaleDetector.getCurrentSpanX();
                    float spanDelta = span / lastSpan;
                    float newZoom = zoom * spanDelta;
                    float focusX = lastSpan;
                    int focusOffset = scrollOffset;

                    setZoom(newZoom);

                    setScrollPosition((int) timeToPixel(currentTime), true);

                    ViewCompat.postInvalidateOnAnimation(TimelineView.this);

                    lastSpan = span;
                    return true;
                } //onScale
            }; //ScaleGestureDetector.SimpleOnScaleGestureListener


    /**
     * Applies the upper bound first, then the lower, so the result lies within [minZoom, maxZoom].
     */
    private void clampZoom() {
        zoom = Math.min(maxZoom, zoom);
        zoom = Math.max(minZoom, zoom);
    }

    /**
     * Clamps the offset into [0, maxScrollOffset], so drags and flings stop at the ends. With
     * updateTime, the time under the marker is derived from the new offset and passed to
     * setCurrentTime. That setter scrolls again to the time's exact pixel with updateTime false,
     * which ends the loop.
     */
    private void setScrollPosition(int offset, boolean updateTime) {
        scrollOffset = Math.min(Math.max(offset, 0), maxScrollOffset);

        if (updateTime) {
            setCurrentTime(pixelToTime(bounds.exactCenterX()));
        }

        ViewCompat.postInvalidateOnAnimation(this);
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    if (scrubEventListener != null) {
                        scrubEventListener.onScrubStarted();
                    }

                    stopAnimations();
                    releaseEdges();

                    scroller.forceFinished(true);
                    ViewCompat.postInvalidateOnAnimation(TimelineView.this);

                    return true;
                } //onDown

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!dragged) {
                        dragged = true;
                    }

                    if (scrubEventListener != null) {
                        scrubEventListener.onScrubMoved();
                    }

                    updateMaxScroll();

                    // False only when maxScrollOffset is 0 or less, since the offset is clamped
                    // into [0, max]; in that case no glow is shown.
                    boolean canScroll = (scrollOffset > 0)
                            || (scrollOffset < maxScrollOffset);
                    boolean shouldDisplayEdgeEffect = canScroll;
                    float overscrolled;

                    // A step that would go below zero pulls the left glow. The pull is distanceX /
                    // width / 2, which is half the step as a fraction of the width.
                    if (shouldDisplayEdgeEffect && scrollOffset + distanceX < 0) {
                        overscrolled = distanceX / bounds.width() / 2;
                        leftEdgeEffect.onPull(overscrolled);
                        leftEdgePulled = true;
                    }

                    // A step past the end pulls the right glow and also asks the refresh listener
                    // to act.
                    if (shouldDisplayEdgeEffect && scrollOffset + distanceX > maxScrollOffset) {
                        if (refreshTriggerListener != null) {
                            refreshTriggerListener.onRefreshTriggered();
                        }
                        overscrolled = distanceX / bounds.width() / 2;
                        rightEdgeEffect.onPull(overscrolled);
                        rightEdgePulled = true;
                    }

                    // The offset is clamped, and the time under the marker follows it.
                    setScrollPosition((int) (scrollOffset + distanceX), true);

                    ViewCompat.postInvalidateOnAnimation(TimelineView.this);
                    return true;
                } //onScroll

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (scrubEventListener != null) {
                        scrubEventListener.onScrubFlung();
                    }

                    // Negated because the offset grows while content moves left, which is a
                    // negative touch velocity.
                    int velocity = (int) -velocityX;
                    flingScroll(velocity);
                    return true;
                } //onFling

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return true;
                } //onDoubleTap
            }; //GestureDetector.SimpleOnGestureListener

    private void releaseEdges() {
        rightEdgePulled = leftEdgePulled = false;
        leftEdgeEffect.onRelease();
        rightEdgeEffect.onRelease();
    }

    /**
     * Starts a fling from the current offset within [0, maxScrollOffset] and allows up to half the
     * width of overscroll. computeScroll reads the scroller each frame and applies its positions
     * through setScrollPosition.
     */
    private void flingScroll(int velocity) {
        releaseEdges();
        updateMaxScroll();
        scroller.forceFinished(true);
        scroller.fling(scrollOffset, 0,
                velocity, 0,
                0, maxScrollOffset,
                bounds.width() / 2, 0);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Example: range 0..60000 at zoom 0.01 gives 600 px, plus a 40 px spacing when snapshots
     * exist, 640.
     */
    private void updateMaxScroll() {
        maxScrollOffset = (int) durationToPixels(endTime - startTime);

        if (hasSnapshots()) {
            maxScrollOffset += snapshotSpacing;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        boolean invalidate = false;

        scrolling = false;

        if (scroller.computeScrollOffset()) {
            scrolling = true;
            updateMaxScroll();

            int x = scroller.getCurrX();
            boolean canScroll = (scrollOffset > 0)
                    || (scrollOffset < maxScrollOffset);

            if (canScroll && x < 0 && leftEdgeEffect.isFinished() && !leftEdgePulled) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                leftEdgePulled = true;
                invalidate = true;
            } else if (canScroll && x > maxScrollOffset && rightEdgeEffect.isFinished()
                    && !rightEdgePulled) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                rightEdgePulled = true;
                invalidate = true;
            }

            setScrollPosition(x, true);
        }

        if (zoomer.computeZoom()) {
            scrolling = true;
            // Zoom is rebuilt each frame from initialZoom times the zoomer's factor rather than
            // compounded, then clamped, and the current time is kept under the marker.
            float newZoom = initialZoom * zoomer.getCurrentZoom();
            int previousScrollOffset = scrollOffset;
            float previousZoom = zoom;
            zoom = newZoom;

            clampZoom();

            setScrollPosition((int) timeToPixel(currentTime), true);

            invalidate = true;
        }

        // Only edge absorbs and zoom frames trigger a new snapshot search here; plain fling steps
        // update the index through setCurrentTime.
        if (invalidate) {
            updateCurrentSnapshotIndex();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Gives the indicator the zoom and spacing it needs for its viewport. After this it receives
     * each time change from setCurrentTime and the snapshot lists from setSnapshots.
     */
    public void setScrollIndicator(ScrollIndicatorView scrollIndicator) {
        updateMaxScroll();

        this.scrollIndicator = scrollIndicator;

        if (this.scrollIndicator != null) {
            this.scrollIndicator.setViewport(zoom, snapshotSpacing);
        }
    }

    public float getAxisThickness() {
        return axisThickness;
    }

    /**
     * initPaints rebuilds every paint, not only the axis one.
     */
    public void setAxisThickness(float axisThickness) {
        this.axisThickness = axisThickness;
        initPaints();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public int getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
        initPaints();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Carries only the zoom across a state save. The float is written after the parent state and
     * must be read back in the same order.
     */
    public static class SavedState extends BaseSavedState {

        private float zoom;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            zoom = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(zoom);
        }

        @Override
        public String toString() {
            return "TimelineView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " zoom=" + zoom + "}";
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.zoom = zoom;
        return ss;
    }

    /**
     * A state of another type goes straight to the parent. The restored zoom is assigned without
     * clamping or a redraw, and the scroll offset is not recomputed here.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());
        zoom = savedState.zoom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight() + 0;
        int h = getPaddingTop() + getPaddingBottom() + 0;

        h = Math.max(h, getSuggestedMinimumHeight());
        w = Math.max(w, getSuggestedMinimumWidth());

        int widthSize = resolveSizeAndState(w, widthMeasureSpec, 0);
        int heightSize = resolveSizeAndState(h, heightMeasureSpec, 0);

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateMaxScroll();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newDefaultLayoutParams();
    }

    protected LayoutParams newDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }

    public LayoutParams newLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyLayoutParams(p);
    }

    protected LayoutParams copyLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Only this class's LayoutParams pass, so any other kind goes through generateLayoutParams(p)
     * and is copied.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Child params carrying a start time and an index; the attribute and copy constructors leave
     * both at 0.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        private long startTime;
        private int index;

        public LayoutParams(int width, int height, long startTime, int index) {
            super(width, height);
            this.startTime = startTime;
            this.index = index;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    } //LayoutParams

    /**
     * onPlaybackStarted fires when the section set begins, followed by at most one of
     * onPlaybackCancelled or onPlaybackEnded, as the playing flag allows.
     */
    public interface OnPlaybackStateChangeListener {

        public void onPlaybackStarted();

        public void onPlaybackCancelled();

        public void onPlaybackEnded();
    }

    /**
     * Builds SnapshotIndicator instances by passing the arguments straight to its constructor.
     */
    public static class SnapshotFactory {

        private Context context;

        public SnapshotFactory(Context context) {
            this.context = context;
        }

        public SnapshotIndicator createSnapshotIndicator(long time, String key, float alpha, boolean failed) {
            return new SnapshotIndicator(time, key, alpha, failed);
        }
    }

    /**
     * Returns to the empty state by writing fields directly, so no listener hears of the new time
     * or index and the scroll indicator is not told. Zoom and initialZoom go back to
     * snapshotSpacing / 1000. Animators are not cancelled here; stopAnimations does that.
     */
    public void reset() {
        snapshots = null;
        playSections = null;
        startTime = -1;
        endTime = -1;
        currentTime = -1;
        currentSnapshotIndex = -1;
        zoom = snapshotSpacing / 1000F;
        initialZoom = zoom;
        seeking = false;
        playing = false;
        dragged = false;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
