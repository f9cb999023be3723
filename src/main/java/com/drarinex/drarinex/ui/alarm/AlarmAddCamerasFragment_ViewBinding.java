/*
 * Binds the continue button, progress bar and camera list of an AlarmAddCamerasFragment view with
 * ButterKnife, and wires the button to onClickContinue. unbind undoes all of it. The constructor
 * needs a view containing all three ids, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AlarmAddCamerasFragment_ViewBinding implements Unbinder {
  private AlarmAddCamerasFragment target;

  private View viewContinueButton;

  @UiThread
  public AlarmAddCamerasFragment_ViewBinding(AlarmAddCamerasFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same reference serves both the field cast and the
    // click listener. A missing id throws, naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onClickContinue'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
    // Kept separately because unbind nulls mContinueButton but still has to detach the listener.
    viewContinueButton = view;
    // The debouncing listener stops rapid repeat taps from each reaching onClickContinue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCameraListView = Utils.findRequiredViewAsType(source, R.id.rv_cameras, "field 'mCameraListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmAddCamerasFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueButton = null;
    target.mProgressBar = null;
    target.mCameraListView = null;

    // The listener is cleared on the kept view rather than on the nulled field, so the view stops
    // holding the fragment after unbinding.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
