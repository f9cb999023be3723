/*
 * Binds PlayerScrubView's layout children to its ButterKnife fields by id, and clears them again
 * on unbind.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerScrubView_ViewBinding implements Unbinder {
    private PlayerScrubView target;

    @UiThread
    public PlayerScrubView_ViewBinding(PlayerScrubView target, View source) {
        this.target = target;

        target.mScrollIndicator = Utils.findRequiredViewAsType(source, R.id.scrollindicator, "field 'mScrollIndicator'", ScrollIndicatorView.class);
        target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'mTimelineView'", TimelineView.class);
        target.mSnapshotTimeLayout = Utils.findRequiredViewAsType(source, R.id.snapshot_time_layout, "field 'mSnapshotTimeLayout'", RelativeLayout.class);
        target.mSnapshotTime = Utils.findRequiredViewAsType(source, R.id.snapshot_time, "field 'mSnapshotTime'", TextView.class);
    }

    /**
     * Works only once: the target is cleared first, so a second call throws IllegalStateException.
     * Afterwards the view's four bound fields are null.
     */
    @CallSuper
    @Override
    public void unbind() {
        PlayerScrubView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollIndicator = null;
        target.mTimelineView = null;
        target.mSnapshotTimeLayout = null;
        target.mSnapshotTime = null;
    }
}
