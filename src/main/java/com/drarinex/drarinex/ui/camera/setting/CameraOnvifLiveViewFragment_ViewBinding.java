/*
 * Binds CameraOnvifLiveViewFragment's TextureView and ProgressBar from the view_Texture and
 * progressBar ids and clears them on unbind. Neither view gets a listener, so unbind only nulls
 * fields.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class CameraOnvifLiveViewFragment_ViewBinding implements Unbinder {
  private CameraOnvifLiveViewFragment target;

  public CameraOnvifLiveViewFragment_ViewBinding(CameraOnvifLiveViewFragment target, View source) {
    this.target = target;

    target.textureView = Utils.findRequiredViewAsType(source, R.id.view_Texture, "field 'textureView'", TextureView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CameraOnvifLiveViewFragment target = this.target;
    // Unbinding twice throws IllegalStateException because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.mProgressBar = null;
  }
}
