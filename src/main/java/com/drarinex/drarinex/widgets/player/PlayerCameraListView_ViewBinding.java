/*
 * Looks up the horizontal scroll view and the camera list by id in the source view and stores them
 * in the target's fields. unbind clears both, and a second unbind throws.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerCameraListView_ViewBinding implements Unbinder {
    private PlayerCameraListView target;

    @UiThread
    public PlayerCameraListView_ViewBinding(PlayerCameraListView target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
        // android.R.id.list is a platform id, so the inflated layout must give the LinearLayout
        // that id.
        target.mCameraListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mCameraListView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayerCameraListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mCameraListView = null;
    }
}
