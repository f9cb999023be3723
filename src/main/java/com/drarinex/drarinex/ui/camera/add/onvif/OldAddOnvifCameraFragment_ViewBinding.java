/*
 * ButterKnife binding that sets and clears only the table field of an OldAddOnvifCameraFragment;
 * no clicks are bound.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.cammyui.table.TableView;

public final class OldAddOnvifCameraFragment_ViewBinding implements Unbinder {
  private OldAddOnvifCameraFragment target;

  @UiThread
  public OldAddOnvifCameraFragment_ViewBinding(OldAddOnvifCameraFragment target, View source) {
    this.target = target;

    // Throws if table is missing or is not a TableView.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
  }

  @Override
  public void unbind() {
    OldAddOnvifCameraFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
