/*
 * Finds the scan screen's views in an inflated layout and stores them into the fragment's fields,
 * and routes continue button clicks to the fragment's handler. unbind clears those fields and the
 * click listener. An instance binds once and can unbind only once.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public final class HubCameraScanFragment_ViewBinding implements Unbinder {
  private HubCameraScanFragment target;

  private View continueButtonView;

  @UiThread
  public HubCameraScanFragment_ViewBinding(final HubCameraScanFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the view is missing or has
    // another type, so a layout without these ids cannot bind.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The list is found by the platform id android.R.id.list, not by an id from the app's own R
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyLayout'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continue_setup_button, "field 'continueButton' and method 'onContinueClicked$Drarinex_productionRelease'");
    target.continueButton = Utils.castView(view, R.id.continue_setup_button, "field 'continueButton'", LoadingButton.class);
    // The raw view is kept apart from the cast field so unbind can still detach the listener after
    // the fragment's field is cleared.
    continueButtonView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked$Drarinex_productionRelease();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HubCameraScanFragment target = this.target;
    // target is null only after unbind has run, so a second call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.continueButton = null;
    target.progressBar = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous listener.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
