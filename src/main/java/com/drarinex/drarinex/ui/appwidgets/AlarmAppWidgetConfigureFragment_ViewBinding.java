package com.drarinex.drarinex.ui.appwidgets;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the alarm list and its swipe-refresh layout of the widget configuration screen, as
 * ButterKnife generates it.
 */
public class AlarmAppWidgetConfigureFragment_ViewBinding implements Unbinder {
  private AlarmAppWidgetConfigureFragment target;

  @UiThread
  public AlarmAppWidgetConfigureFragment_ViewBinding(AlarmAppWidgetConfigureFragment target, View source) {
    this.target = target;

    target.mRecyclerList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshProfile, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmAppWidgetConfigureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.mSwipeLayout = null;
  }
}
