/*
 * Binds PrepareCameraFragment's list view and continue button to an inflated layout, and unbinds
 * them once. The continue button has no fragment field. It is kept here only so that unbind can
 * remove its debounced listener, which calls onContinueClicked.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PrepareCameraFragment_ViewBinding implements Unbinder {
  private PrepareCameraFragment target;

  private View continueButtonView;

  @UiThread
  public PrepareCameraFragment_ViewBinding(final PrepareCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = Utils.castView(view, android.R.id.list, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareCameraFragment target = this.target;
    // A second unbind throws. The target is cleared first, so the binding counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
