/*
 * Binds a device row: deviceName and deviceMac on NetworkDeviceListAdapter.DeviceViewHolder are
 * filled from the TextViews with the same ids in the row view, and both must exist. unbind nulls
 * both fields, and a second call throws IllegalStateException because target is already null.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NetworkDeviceListAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private NetworkDeviceListAdapter.DeviceViewHolder target;

  public NetworkDeviceListAdapter$DeviceViewHolder_ViewBinding(
      NetworkDeviceListAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkDeviceListAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.deviceMac = null;
  }
}
