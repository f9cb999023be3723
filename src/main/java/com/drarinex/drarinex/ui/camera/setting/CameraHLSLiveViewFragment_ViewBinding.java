/*
 * Binds CameraHLSLiveViewFragment's one view, an ExoPlayer PlayerView found by id, in the
 * constructor and clears it in unbind, which throws if called a second time.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class CameraHLSLiveViewFragment_ViewBinding implements Unbinder {
  private CameraHLSLiveViewFragment target;

  @UiThread
  public CameraHLSLiveViewFragment_ViewBinding(CameraHLSLiveViewFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_fragment_hls, "field 'playerView'", PlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraHLSLiveViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field, so a second unbind fails at the check above.
    this.target = null;

    target.playerView = null;
  }
}
