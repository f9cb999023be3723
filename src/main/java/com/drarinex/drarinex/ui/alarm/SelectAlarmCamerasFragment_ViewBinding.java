/*
 * ButterKnife binding for a SelectAlarmCamerasFragment that finds its continue button, progress
 * bar and camera list. It sends continue clicks to onClickContinue. Binding runs on the UI thread,
 * and unbind releases the views and the click listener, once only.
 */
package com.drarinex.drarinex.ui.alarm;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.intercom.android.sdk.fcm.R;

/**
 * Mixes two R classes: progress_bar is resolved through the Intercom R import, while every other
 * id is written out as com.drarinex.drarinex.R.
 */
public final class SelectAlarmCamerasFragment_ViewBinding implements Unbinder {
  private SelectAlarmCamerasFragment target;

  private View viewContinueButton;

  @UiThread
  public SelectAlarmCamerasFragment_ViewBinding(final SelectAlarmCamerasFragment target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click target; the view must be a Button, or
    // castView throws.
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.continue_button, "field 'mContinueButton' and method 'onClickContinue'");
    target.mContinueButton = Utils.castView(view, com.drarinex.drarinex.R.id.continue_button, "field 'mContinueButton'", Button.class);
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
    // Must be a ProgressBar; otherwise the lookup throws with the field named in its message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Must be a RecyclerView, or the lookup throws.
    target.mCameraListView = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.camera_list, "field 'mCameraListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAlarmCamerasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueButton = null;
    target.mProgressBar = null;
    target.mCameraListView = null;

    // Clearing the listener drops the view's reference to the fragment captured by the anonymous
    // class.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
