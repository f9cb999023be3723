/*
 * Sets the default marker width on a ScrollIndicatorView from a dimension resource in pixels; the
 * View constructor just reads the View's Context and passes it on.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public class ScrollIndicatorView_ViewBinding implements Unbinder {
    @UiThread
    @Deprecated
    public ScrollIndicatorView_ViewBinding(ScrollIndicatorView target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public ScrollIndicatorView_ViewBinding(ScrollIndicatorView target, Context context) {
        Resources res = context.getResources();
        target.SCROLL_INDICATOR_MARKER_DEFAULT_WIDTH = res.getDimensionPixelSize(R.dimen.scrollindicator_marker_width);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
