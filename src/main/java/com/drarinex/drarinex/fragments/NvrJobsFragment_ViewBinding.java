/*
 * Assigns the swipe layout, the list and the empty-state views of an NvrJobsFragment from its
 * inflated layout, and nulls them on unbind. No click handlers are attached, so unbind only has
 * fields to clear. unbind throws if it runs a second time.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrJobsFragment_ViewBinding implements Unbinder {
  private NvrJobsFragment target;

  @UiThread
  public NvrJobsFragment_ViewBinding(NvrJobsFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The list uses the platform id android.R.id.list rather than an app id; each lookup throws
    // with the quoted field name if the view is missing or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'mEmptyMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrJobsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mEmptyMessage = null;
  }
}
