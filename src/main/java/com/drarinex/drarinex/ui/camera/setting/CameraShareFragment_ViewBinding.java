/*
 * Gives CameraShareFragment its TableView, found under the platform list id in the inflated
 * layout. unbind() removes that reference and may run only once.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.cammyui.table.TableView;

public final class CameraShareFragment_ViewBinding implements Unbinder {
  private CameraShareFragment target;

  @UiThread
  public CameraShareFragment_ViewBinding(CameraShareFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed list view throws here, while binding.
    target.tableView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'tableView'", TableView.class);
  }

  @Override
  public void unbind() {
    CameraShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
