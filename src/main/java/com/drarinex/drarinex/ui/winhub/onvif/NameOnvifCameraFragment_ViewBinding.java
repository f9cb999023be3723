/*
 * Binds the camera naming fragment's table view and continue button from the layout, and sends
 * debounced continue clicks to the fragment. The binding holds the fragment until unbind, which
 * clears the fragment's view fields and the click listener and throws on a second call.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.ui_component.table.TableView;
import com.drarinex.cammyui.widgets.components.DrarinexButton;

public final class NameOnvifCameraFragment_ViewBinding implements Unbinder {
  private NameOnvifCameraFragment target;

  private View continueButtonView;

  @UiThread
  public NameOnvifCameraFragment_ViewBinding(NameOnvifCameraFragment target, View source) {
    this.target = target;

    View view;
    // Looks up table_view and button. A missing id or a wrong view type throws at bind time rather
    // than at first use.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table_view, "field 'tableView'", TableView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", DrarinexButton.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameOnvifCameraFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tableView = null;
    target.button = null;

    // The listener must be removed because it captured the fragment directly and would otherwise
    // still call into it.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
