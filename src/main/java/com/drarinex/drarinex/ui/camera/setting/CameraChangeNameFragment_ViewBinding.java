/*
 * Stores the TableView found under the platform list id on CameraChangeNameFragment. unbind()
 * clears it again and throws if called a second time.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.cammyui.table.TableView;

public final class CameraChangeNameFragment_ViewBinding implements Unbinder {
  private CameraChangeNameFragment target;

  @UiThread
  public CameraChangeNameFragment_ViewBinding(CameraChangeNameFragment target, View source) {
    this.target = target;

    // Throws during binding if android.R.id.list is missing or is not a TableView.
    target.tableView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'tableView'", TableView.class);
  }

  @Override
  public void unbind() {
    CameraChangeNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
