/*
 * Connects the presence sync event list fragment to the swipe-refresh layout and list view in an
 * inflated view tree, and disconnects them again on unbind.
 */
package com.drarinex.drarinex.ui.debug;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PresenceSyncEventListFragment_ViewBinding implements Unbinder {
  private PresenceSyncEventListFragment target;

  @UiThread
  public PresenceSyncEventListFragment_ViewBinding(PresenceSyncEventListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // type, so the layout and the field types must agree. The list is found under the framework id
    // android.R.id.list rather than an app id.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PresenceSyncEventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
