/*
 * Binds the alarm assignment fragment's views. The constructor looks up the camera table and the
 * continue button in the inflated layout, stores them on the fragment, and wires debounced click
 * handlers for continue and skip. unbind may be called at most once; it clears the fragment's
 * fields and the listeners so the fragment's view can be released.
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

public final class AssignOnvifCameraToAlarmFragment_ViewBinding implements Unbinder {
  private AssignOnvifCameraToAlarmFragment target;

  private View continueButtonView;

  private View skipView;

  @UiThread
  public AssignOnvifCameraToAlarmFragment_ViewBinding(AssignOnvifCameraToAlarmFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not of the given type, so a bad layout fails here at bind time.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table_camera, "field 'tableView'", TableView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", DrarinexButton.class);
    continueButtonView = view;
    // The listener captures the constructor's target parameter, not the field. That is why unbind
    // removes the listener rather than relying on clearing the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skip, "method 'skipClicked$Drarinex_productionRelease'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignOnvifCameraToAlarmFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tableView = null;
    target.button = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
