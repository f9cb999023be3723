// Stand-in for the wheelpicker widget fork's com.wheelpicker.widgets.WheelPicker (not served): a
// vertical wheel of text items; dragging or flinging it scrolls, and it settles on one item.
package com.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;
    private static final int VISIBLE_ITEMS = 5;

    /** Scrolled reports the scroll offset in px, selected the settled item, changed the state. */
    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private List<String> data = new ArrayList<>();
    private OnWheelChangeListener listener;
    private VelocityTracker tracker;
    private int itemHeight;
    private int scrollOffset;
    private float lastY;
    private boolean byUser;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = (int) (paint.getFontSpacing() * 1.6f);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = data;
        setSelectedItemPosition(Math.min(getCurrentItemPosition(), Math.max(0, data.size() - 1)), false);
    }

    public int getCurrentItemPosition() {
        return itemHeight == 0 ? 0 : Math.round((float) scrollOffset / itemHeight);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        scroller.forceFinished(true);
        byUser = false;
        int target = position * itemHeight;
        if (animated) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
            postInvalidateOnAnimation();
        } else {
            scrollOffset = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (String s : data) {
            width = Math.max(width, (int) paint.measureText(s));
        }
        setMeasuredDimension(resolveSize(width + itemHeight, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int first = Math.max(0, scrollOffset / itemHeight - VISIBLE_ITEMS);
        int last = Math.min(data.size() - 1, scrollOffset / itemHeight + VISIBLE_ITEMS);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = first; i <= last; i++) {
            int dy = i * itemHeight - scrollOffset;
            float fade = 1f - Math.min(1f, Math.abs(dy) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            paint.setColor(Color.argb((int) (255 * fade), 255, 255, 255));
            canvas.drawText(data.get(i), getWidth() / 2f, centerY + dy + baseline, paint);
        }
        paint.setColor(Color.argb(96, 255, 255, 255));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                byUser = true;
                lastY = event.getY();
                notifyState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(scrollOffset + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int max = Math.max(0, data.size() - 1) * itemHeight;
                scroller.fling(0, scrollOffset, 0, (int) -tracker.getYVelocity(), 0, 0, 0, max);
                // End on an item boundary.
                int end = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                scroller.setFinalY(Math.max(0, Math.min(max, end)));
                tracker.recycle();
                tracker = null;
                notifyState(SCROLL_STATE_SCROLLING);
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (byUser && scroller.isFinished() && tracker == null) {
            byUser = false;
            if (listener != null) {
                listener.onWheelSelected(getCurrentItemPosition());
            }
            notifyState(SCROLL_STATE_IDLE);
        }
    }

    private void scrollTo(int offset) {
        scrollOffset = Math.max(0, Math.min(Math.max(0, data.size() - 1) * itemHeight, offset));
        if (byUser && listener != null) {
            listener.onWheelScrolled(scrollOffset);
        }
        invalidate();
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onWheelChanged(state);
        }
    }
}
