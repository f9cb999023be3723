/*
 * Draws a strip dividerHeight pixels tall across the bottom of the RecyclerView, between its left
 * and right padding, whenever a laid-out child plus its bottom margin reaches past the list's
 * height. Drawing happens in onDrawOver, after the children, so the strip sits on top of them.
 */
package com.drarinex.drarinex.ui.widgets.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView item decoration that draws a colored strip along the bottom edge
 * while an item extends past it.
 */
public class ScrollableDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int dividerHeight;

    public ScrollableDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        paint = new Paint();
        paint.setColor(dividerColor);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: list height 800, child bottom 790 and bottomMargin 16 give 806 > 800, so
            // with dividerHeight 4 the strip covers rows 796 to 800.
            if (child.getBottom() + params.bottomMargin > parent.getHeight()) {
                int top = parent.getHeight() - dividerHeight;
                int bottom = parent.getHeight();
                c.drawRect(new Rect(left, top, right, bottom), paint);
            }
        }
    }
}
