/*
 * Implements ButterKnife's Unbinder for HubListFragment. The constructor finds the swipe layout,
 * the list, the empty layout and the add button in the inflated layout and assigns them to the
 * fragment's fields. It wires the add button's click to onClick through a debounced listener.
 * unbind clears these fields and detaches that listener.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class HubListFragment_ViewBinding implements Unbinder {
  private HubListFragment target;

  private View addButtonView;

  @UiThread
  public HubListFragment_ViewBinding(final HubListFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
    // The view is first looked up as a plain View for the listener; castView then checks that it
    // is a LoadingButton and throws, naming the field, on a mismatch.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onClick'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", LoadingButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HubListFragment target = this.target;
    // A second call throws, since the first already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mAddButton = null;

    // Removing the listener drops its reference to the fragment, so the fragment can be released
    // even if the button outlives it.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
