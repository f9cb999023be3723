/*
 * Binds the hub-selection fragment's swipe-refresh layout and device list to its fields and clears
 * them on unbind. It attaches no listeners.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class SelectHubFragment_ViewBinding implements Unbinder {
  private SelectHubFragment target;

  public SelectHubFragment_ViewBinding(SelectHubFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The device list must use the platform id android.R.id.list, or construction throws
    // IllegalStateException.
    target.deviceListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'deviceListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectHubFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.deviceListView = null;
  }
}
