/*
 * Binds a PlayerScrubView to its layout by looking up four required child views and storing them
 * on the view: the scroll indicator, the timeline, the snapshot time container and its text.
 * unbind nulls them again; no listeners are attached, so there is nothing else to release.
 */
package com.drarinex.drarinex.ui.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.widgets.player.TimelineView;

public final class PlayerScrubView_ViewBinding implements Unbinder {
    private PlayerScrubView target;

    /**
     * A missing id or a view of another class makes the lookup throw IllegalStateException naming
     * the field.
     */
    public PlayerScrubView_ViewBinding(PlayerScrubView target, View source) {
        this.target = target;

        target.scrollIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_indicator, "field 'scrollIndicator'", ScrollIndicatorView.class);
        target.timelineView = Utils.findRequiredViewAsType(source, R.id.timeline_view, "field 'timelineView'", TimelineView.class);
        target.snapshotTimeLayout = Utils.findRequiredViewAsType(source, R.id.snapshot_time_layout, "field 'snapshotTimeLayout'", RelativeLayout.class);
        target.snapshotTime = Utils.findRequiredViewAsType(source, R.id.snapshot_time, "field 'snapshotTime'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayerScrubView target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollIndicator = null;
        target.timelineView = null;
        target.snapshotTimeLayout = null;
        target.snapshotTime = null;
    }
}
