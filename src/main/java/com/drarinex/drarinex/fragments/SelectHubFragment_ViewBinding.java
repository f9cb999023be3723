/*
 * Binds the swipe layout and device list from the inflated view into the fragment's fields when
 * constructed, failing if either view id is missing or of the wrong type.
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

public class SelectHubFragment_ViewBinding implements Unbinder {
  private SelectHubFragment target;

  @UiThread
  public SelectHubFragment_ViewBinding(SelectHubFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mDeviceListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHubFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mDeviceListView = null;
  }
}
