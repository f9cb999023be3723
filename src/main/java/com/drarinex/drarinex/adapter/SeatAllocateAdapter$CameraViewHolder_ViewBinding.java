/*
 * Attaches a camera row's holder to its inflated view: the constructor finds the camera_name view
 * as a TextView and stores it in cameraNameText. unbind then clears that field and the stored
 * target.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SeatAllocateAdapter$CameraViewHolder_ViewBinding implements Unbinder {
  private SeatAllocateAdapter.CameraViewHolder target;

  public SeatAllocateAdapter$CameraViewHolder_ViewBinding(SeatAllocateAdapter.CameraViewHolder target,
      View source) {
    this.target = target;

    target.cameraNameText = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'cameraNameText'", TextView.class);
  }

  @Override
  public void unbind() {
    SeatAllocateAdapter.CameraViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraNameText = null;
  }
}
