/*
 * Binds the troubleshoot fragment's table view and copies three strings from the view context's
 * resources into its fields at bind time. Unbind nulls only the table view, so the strings stay
 * set, and a second unbind throws.
 */
package com.drarinex.drarinex.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.ui_component.table.TableView;

public final class DrarinexTroubleshootFragment_ViewBinding implements Unbinder {
  private DrarinexTroubleshootFragment target;

  public DrarinexTroubleshootFragment_ViewBinding(DrarinexTroubleshootFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TableView.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableview_settings, "field 'tableView'", TableView.class);
    Resources res = source.getContext().getResources();
    target.mGenericCancel = res.getString(R.string.Cancel);
    target.mGenericOk = res.getString(R.string.string_ok);
    target.mGenericContinue = res.getString(R.string.Continue);
  }

  @Override
  public void unbind() {
    DrarinexTroubleshootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
  }
}
