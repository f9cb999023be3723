/*
 * Binds the list fragment's recycler view and swipe-refresh layout from an inflated view and
 * clears them again on unbind. The constructor looks both views up by id and stores them on the
 * fragment.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmScheduleListFragment_ViewBinding implements Unbinder {
    private AlarmScheduleListFragment target;

    @UiThread
    public AlarmScheduleListFragment_ViewBinding(AlarmScheduleListFragment target, View source) {
        this.target = target;

        // If either id is missing from the layout, the lookup throws, and the quoted description
        // names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmScheduleListFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeLayout = null;
    }
}
