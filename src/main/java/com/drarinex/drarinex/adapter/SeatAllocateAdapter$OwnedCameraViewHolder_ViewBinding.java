/*
 * Extends the camera row binding for rows that also carry a switch. super binds cameraNameText
 * first, then this class binds seat_switch as a SwitchCompat. unbind clears the switch and then
 * delegates, so both fields end up null.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SeatAllocateAdapter$OwnedCameraViewHolder_ViewBinding extends SeatAllocateAdapter$CameraViewHolder_ViewBinding {
  /**
   * This separate, more specific reference lets unbind reach seatSwitch; the parent keeps its own
   * reference for cameraNameText.
   */
  private SeatAllocateAdapter.OwnedCameraViewHolder target;

  public SeatAllocateAdapter$OwnedCameraViewHolder_ViewBinding(SeatAllocateAdapter.OwnedCameraViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.seatSwitch = Utils.findRequiredViewAsType(source, R.id.seat_switch, "field 'seatSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SeatAllocateAdapter.OwnedCameraViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatSwitch = null;

    // Without this call the parent's target and cameraNameText would stay set.
    super.unbind();
  }
}
