/*
 * Binds the jobs fragment's swipe layout, list, empty-state group and empty message to its fields,
 * and unbind sets them back to null. No listeners are attached, so unbinding only clears
 * references.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class NvrJobsFragment_ViewBinding implements Unbinder {
  private NvrJobsFragment target;

  public NvrJobsFragment_ViewBinding(NvrJobsFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The list uses the platform id android.R.id.list rather than an app id. The layout must give
    // its RecyclerView that id, or construction throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'mEmptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NvrJobsFragment target = this.target;
    // Throws on a second call, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mEmptyMessage = null;
  }
}
