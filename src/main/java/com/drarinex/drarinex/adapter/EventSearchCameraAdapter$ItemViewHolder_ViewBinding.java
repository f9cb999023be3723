/*
 * Connects the camera name text and the on/off switch of an
 * EventSearchCameraAdapter.ItemViewHolder to its row view. The constructor finds both views in the
 * inflated layout and assigns them to the holder's fields, and unbind nulls them so the holder
 * stops pointing at the view.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class EventSearchCameraAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EventSearchCameraAdapter.ItemViewHolder target;

  public EventSearchCameraAdapter$ItemViewHolder_ViewBinding(
      EventSearchCameraAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.cameraNameText = Utils.findRequiredViewAsType(source, R.id.camera_name_text, "field 'cameraNameText'", TextView.class);
    target.cameraSwitch = Utils.findRequiredViewAsType(source, R.id.camera_switch, "field 'cameraSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    EventSearchCameraAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraNameText = null;
    target.cameraSwitch = null;
  }
}
