/*
 * Binds CameraSettingsFragment's account-status layout, its text view and its table view from the
 * root view, and clears them again. Only the account-status layout is clickable: a debouncing
 * listener forwards taps to onAccountStatusLayout$Drarinex_productionRelease. The binding keeps
 * that layout in its own field so unbind can remove the listener after the fragment's fields are
 * nulled.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.ui_component.table.TableView;

public final class CameraSettingsFragment_ViewBinding implements Unbinder {
  private CameraSettingsFragment target;

  private View accountStatusLayoutView;

  public CameraSettingsFragment_ViewBinding(final CameraSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The layout must exist and be a RelativeLayout; otherwise Utils throws IllegalStateException
    // naming both the field and the method in the description string.
    view = Utils.findRequiredView(source, R.id.accountStatusLayout, "field 'accountStatusLayout' and method 'onAccountStatusLayout$Drarinex_productionRelease'");
    target.accountStatusLayout = Utils.castView(view, R.id.accountStatusLayout, "field 'accountStatusLayout'", RelativeLayout.class);
    accountStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountStatusLayout$Drarinex_productionRelease();
      }
    });
    target.accountStatusTextView = Utils.findRequiredViewAsType(source, R.id.accountStatusTextView, "field 'accountStatusTextView'", TextView.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableView'", TableView.class);
  }

  @Override
  public void unbind() {
    CameraSettingsFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call; the listener is removed
    // through the view held by this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountStatusLayout = null;
    target.accountStatusTextView = null;
    target.tableView = null;

    accountStatusLayoutView.setOnClickListener(null);
    accountStatusLayoutView = null;
  }
}
