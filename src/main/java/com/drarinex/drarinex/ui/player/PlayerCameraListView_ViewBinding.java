/*
 * Looks up the horizontal scroll container and the camera list layout inside a source view and
 * stores them on a PlayerCameraListView, then clears both fields on unbind. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.drarinex.drarinex.ui.player;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class PlayerCameraListView_ViewBinding implements Unbinder {
  private PlayerCameraListView target;

  public PlayerCameraListView_ViewBinding(PlayerCameraListView target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.h_scroll, "field 'scrollView'", HorizontalScrollView.class);
    target.cameraListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'cameraListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayerCameraListView target = this.target;
    // A second unbind finds target already null and throws, so callers must not release these
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.cameraListView = null;
  }
}
