/*
 * Looks up the swipe layout and the RecyclerView in an inflated view and assigns them to the
 * fragment's @BindView fields. Construction fails if either id is missing or has the wrong type.
 * unbind nulls both fields and throws if it is called twice.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class LocalSnoozeListFragment_ViewBinding implements Unbinder {
  private LocalSnoozeListFragment target;

  @UiThread
  public LocalSnoozeListFragment_ViewBinding(LocalSnoozeListFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSnoozeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as spent, so a second unbind hits the check above.
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
