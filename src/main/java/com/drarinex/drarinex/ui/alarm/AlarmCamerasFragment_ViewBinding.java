/*
 * Binds the cameras fragment's continue button, progress bar and camera list from its inflated
 * view, and clears those fields again on unbind.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AlarmCamerasFragment_ViewBinding implements Unbinder {
  private AlarmCamerasFragment target;

  public AlarmCamerasFragment_ViewBinding(AlarmCamerasFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'mContinueButton'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCameraListView = Utils.findRequiredViewAsType(source, R.id.listViewCameras, "field 'mCameraListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmCamerasFragment target = this.target;
    // Unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueButton = null;
    target.mProgressBar = null;
    target.mCameraListView = null;
  }
}
