package com.drarinex.drarinex.adapter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the click of the "other network" row, as ButterKnife generates it.
 */
public class WifiListAdapter$ManualViewHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.ManualViewHolder target;

  private View rootLayoutView;

  @UiThread
  public WifiListAdapter$ManualViewHolder_ViewBinding(final WifiListAdapter.ManualViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onItemClicked'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
