/*
 * ButterKnife binding for a NameOnvifCameraFragment that finds its table and continue button. It
 * sends button clicks to onContinueButtonClicked$Drarinex_productionRelease and reverses all of
 * this in unbind. Binding runs on the UI thread after inflation.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.cammyui.table.TableView;
import com.drarinex.cammyui.widgets.components.DrarinexButton;

public final class NameOnvifCameraFragment_ViewBinding implements Unbinder {
  private NameOnvifCameraFragment target;

  private View viewContinueButton;

  @UiThread
  public NameOnvifCameraFragment_ViewBinding(final NameOnvifCameraFragment target, View source) {
    this.target = target;

    View view;
    // Throws if table is missing or is not a TableView.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
    // The id must resolve to a DrarinexButton, or binding throws before the fragment can use the
    // button.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'button' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    target.button = Utils.castView(view, R.id.continue_button, "field 'button'", DrarinexButton.class);
    // Kept here so unbind can still reach the view after the fragment's button field is cleared.
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    NameOnvifCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.button = null;

    // Removing the listener stops the view from keeping the fragment alive through the anonymous
    // class.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
