/*
 * Finds the swipe-refresh layout and the RecyclerView of a PushPayloadListFragment in its inflated
 * view and stores them in its fields, then sets them back to null on unbind. Each instance can be
 * unbound only once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PushPayloadListFragment_ViewBinding implements Unbinder {
  private PushPayloadListFragment target;

  public PushPayloadListFragment_ViewBinding(PushPayloadListFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.refresher_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushPayloadListFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here. After unbinding, code in
    // the fragment that touches mSwipeLayout would get null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
