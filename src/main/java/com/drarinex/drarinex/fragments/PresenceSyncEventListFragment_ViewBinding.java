/*
 * Connects a PresenceSyncEventListFragment to its layout, assigning its swipe layout and the
 * recycler view found under the platform list id. No click listeners are set, so unbind only has
 * to drop the target and null both fields.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PresenceSyncEventListFragment_ViewBinding implements Unbinder {
  private PresenceSyncEventListFragment target;

  @UiThread
  public PresenceSyncEventListFragment_ViewBinding(PresenceSyncEventListFragment target,
      View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PresenceSyncEventListFragment target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
