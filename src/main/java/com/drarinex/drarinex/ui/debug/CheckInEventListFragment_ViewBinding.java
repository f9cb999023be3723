/*
 * Binds the check-in event list layout to its fragment with ButterKnife. The constructor casts the
 * swipe-refresh container and the RecyclerView into the fragment's fields, and unbind nulls both
 * fields and can run only once.
 */
package com.drarinex.drarinex.ui.debug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class CheckInEventListFragment_ViewBinding implements Unbinder {
  private CheckInEventListFragment target;

  @UiThread
  public CheckInEventListFragment_ViewBinding(CheckInEventListFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The list is found under the platform id android.R.id.list, not an app id, so the layout must
    // use that id for the RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInEventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
