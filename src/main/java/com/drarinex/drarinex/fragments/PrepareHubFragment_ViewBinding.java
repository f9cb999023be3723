/*
 * Connects a PrepareHubFragment to its inflated layout. The constructor looks up the list view and
 * the continue button inside the source view, and routes button clicks to the fragment's
 * onContinueClicked. unbind must be called only once afterwards; it clears the list field and the
 * click listener so the fragment no longer holds those views.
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

public class PrepareHubFragment_ViewBinding implements Unbinder {
  private PrepareHubFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View continueView;

  @UiThread
  public PrepareHubFragment_ViewBinding(final PrepareHubFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked'");
    continueView = view;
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
    PrepareHubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
