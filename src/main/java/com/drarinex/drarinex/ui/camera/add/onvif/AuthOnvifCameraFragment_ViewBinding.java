/*
 * ButterKnife binding for an AuthOnvifCameraFragment that finds its table and continue button. It
 * sends button clicks to onContinueButtonClicked$Drarinex_productionRelease and undoes the binding
 * in unbind. Build it on the UI thread with the fragment's inflated view.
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

public final class AuthOnvifCameraFragment_ViewBinding implements Unbinder {
  private AuthOnvifCameraFragment target;

  private View viewContinueButton;

  @UiThread
  public AuthOnvifCameraFragment_ViewBinding(final AuthOnvifCameraFragment target, View source) {
    this.target = target;

    View view;
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
    // The view under continue_button must be a DrarinexButton; castView throws otherwise, naming
    // the field.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'button' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    target.button = Utils.castView(view, R.id.continue_button, "field 'button'", DrarinexButton.class);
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
    AuthOnvifCameraFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.button = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
