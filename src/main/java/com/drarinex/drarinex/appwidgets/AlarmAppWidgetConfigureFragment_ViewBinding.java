/*
 * Looks up the widget configuration fragment's swipe layout and recycler list in its root view and
 * assigns them to the fragment's fields. unbind sets those fields back to null and can run only
 * once per binding.
 */
package com.drarinex.drarinex.appwidgets;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AlarmAppWidgetConfigureFragment_ViewBinding implements Unbinder {

  private AlarmAppWidgetConfigureFragment target;

  @UiThread
  public AlarmAppWidgetConfigureFragment_ViewBinding(
      AlarmAppWidgetConfigureFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so the layout must provide
    // both views.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The list is found by the platform list id rather than an app id, so the layout must use that
    // id.
    target.mRecyclerList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmAppWidgetConfigureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerList = null;
  }
}
