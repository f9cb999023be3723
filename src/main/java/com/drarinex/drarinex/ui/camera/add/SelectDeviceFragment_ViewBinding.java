/*
 * Connects a SelectDeviceFragment to its swipe-to-refresh container and its list. With no click
 * bindings, the binding keeps only the target, and unbind just clears the two fields, once.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class SelectDeviceFragment_ViewBinding implements Unbinder {
  private SelectDeviceFragment target;

  public SelectDeviceFragment_ViewBinding(SelectDeviceFragment target, View source) {
    this.target = target;

    // Throws unless swipe_container exists and is a SwipeRefreshLayout; the list below likewise
    // must be a RecyclerView at android.R.id.list.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mDeviceListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mDeviceListView = null;
  }
}
