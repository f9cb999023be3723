/*
 * Binds the root_view view from the source to AddCameraActivity.mRootView when constructed,
 * failing if that view is absent. unbind clears the field and may run only once; a second call
 * throws IllegalStateException.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AddCameraActivity_ViewBinding implements Unbinder {
  private AddCameraActivity target;

  public AddCameraActivity_ViewBinding(AddCameraActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    AddCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
