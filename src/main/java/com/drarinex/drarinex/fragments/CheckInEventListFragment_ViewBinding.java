/*
 * Assigns the swipe-to-refresh layout and recycler view of a CheckInEventListFragment from its
 * layout, and unbind clears both fields again. The recycler view is looked up under the framework
 * id android.R.id.list instead of an app id.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class CheckInEventListFragment_ViewBinding implements Unbinder {
  private CheckInEventListFragment target;

  @UiThread
  public CheckInEventListFragment_ViewBinding(CheckInEventListFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckInEventListFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
