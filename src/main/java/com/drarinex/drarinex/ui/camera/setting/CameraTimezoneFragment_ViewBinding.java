/*
 * Binds CameraTimezoneFragment's TableView from the tableLayout id and nulls it on unbind; nothing
 * here sets any listener.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.ui_component.table.TableView;

public final class CameraTimezoneFragment_ViewBinding implements Unbinder {
  private CameraTimezoneFragment target;

  public CameraTimezoneFragment_ViewBinding(CameraTimezoneFragment target, View source) {
    this.target = target;

    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableView'", TableView.class);
  }

  @Override
  public void unbind() {
    CameraTimezoneFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because the stored target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
