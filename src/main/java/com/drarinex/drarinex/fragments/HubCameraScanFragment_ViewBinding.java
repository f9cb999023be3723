/*
 * ButterKnife binding for HubCameraScanFragment. The constructor finds each view by id in the
 * inflated root, checks its type, and stores it in the matching field; a missing or mistyped view
 * makes the Utils lookup throw. The same view doubles as the Continue button, which gets a click
 * listener calling onContinueClicked. unbind sets the fields back to null and removes that
 * listener, so the fragment must not touch them afterwards.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class HubCameraScanFragment_ViewBinding implements Unbinder {
  private HubCameraScanFragment target;

  private View continueView;

  @UiThread
  public HubCameraScanFragment_ViewBinding(final HubCameraScanFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
    // The description string appears only in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.nvr_camera_continue, "field 'mContinue' and method 'onContinueClicked'");
    target.mContinue = Utils.castView(view, R.id.nvr_camera_continue, "field 'mContinue'", LoadingButton.class);
    continueView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap does
    // not start two batch adds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HubCameraScanFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mContinue = null;
    target.mProgressBar = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
