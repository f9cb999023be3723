/*
 * Binds a section header row: the titleText TextView in the source becomes
 * HeaderViewHolder.titleText, which the adapter later sets to the section title. unbind nulls it
 * and may run once; a further call throws IllegalStateException.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NetworkDeviceListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NetworkDeviceListAdapter.HeaderViewHolder target;

  public NetworkDeviceListAdapter$HeaderViewHolder_ViewBinding(
      NetworkDeviceListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkDeviceListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
