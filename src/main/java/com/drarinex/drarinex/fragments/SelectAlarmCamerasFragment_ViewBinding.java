/*
 * Binds SelectAlarmCamerasFragment to its layout. The constructor finds the camera list, the
 * continue button and the progress bar, assigns them to the fragment's fields, and routes
 * debounced clicks on the button to onClickSelectUsers. unbind nulls those fields, removes the
 * click listener, and throws if called a second time.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SelectAlarmCamerasFragment_ViewBinding implements Unbinder {
  private SelectAlarmCamerasFragment target;

  /**
   * Held so unbind can remove the listener from the same view it was attached to.
   */
  private View continueButtonView;

  @UiThread
  public SelectAlarmCamerasFragment_ViewBinding(final SelectAlarmCamerasFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCameraListView = Utils.findRequiredViewAsType(source, R.id.camera_list, "field 'mCameraListView'", RecyclerView.class);
    // The description names both the field and the click method, so an error about a missing
    // continue_button view covers both uses.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onClickSelectUsers'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run onClickSelectUsers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectUsers();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAlarmCamerasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraListView = null;
    target.mContinueButton = null;
    target.mProgressBar = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
