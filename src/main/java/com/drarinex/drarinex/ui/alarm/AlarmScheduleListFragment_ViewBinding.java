/*
 * Wires the views of an AlarmScheduleListFragment. The constructor finds the list RecyclerView and
 * the swipe refresh layout under the given root view and stores them on the fragment. unbind nulls
 * both fields and drops its own reference to the fragment, so a second unbind call throws
 * IllegalStateException.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarinex.drarinex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AlarmScheduleListFragment_ViewBinding implements Unbinder {
  private AlarmScheduleListFragment target;

  public AlarmScheduleListFragment_ViewBinding(AlarmScheduleListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlarmScheduleListFragment target = this.target;
    // Clearing target next makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
