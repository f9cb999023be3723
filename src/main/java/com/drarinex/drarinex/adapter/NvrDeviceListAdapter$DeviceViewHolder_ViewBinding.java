/*
 * Connects the name and serial text views of an NvrDeviceListAdapter.DeviceViewHolder to its row
 * view. The constructor finds both views by id in the inflated layout and stores them on the
 * holder, and unbind nulls them exactly once.
 */
package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrDeviceListAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private NvrDeviceListAdapter.DeviceViewHolder target;

  public NvrDeviceListAdapter$DeviceViewHolder_ViewBinding(
      NvrDeviceListAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // TextView.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.serialText = Utils.findRequiredViewAsType(source, R.id.serial_text, "field 'serialText'", TextView.class);
  }

  @Override
  public void unbind() {
    NvrDeviceListAdapter.DeviceViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.serialText = null;
  }
}
