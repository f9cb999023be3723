/*
 * ButterKnife binding for an AssignOnvifCameraToAlarmFragment that finds its table and camera
 * button and wires two clicks. The camera button goes to
 * onContinueButtonClicked$Drarinex_productionRelease and the skip button to
 * skipClicked$Drarinex_productionRelease. Both clicked views are kept in their own fields so
 * unbind can detach each listener after the fragment's references are cleared.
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

public final class AssignOnvifCameraToAlarmFragment_ViewBinding implements Unbinder {
  private AssignOnvifCameraToAlarmFragment target;

  /**
   * Holds the view found under cameraButton; unbind uses it to remove that listener.
   */
  private View viewContinueButton;

  /**
   * Holds the view found under skipButton. Only its click is bound, and there is no fragment field
   * for it.
   */
  private View viewSkipLink;

  @UiThread
  public AssignOnvifCameraToAlarmFragment_ViewBinding(
      final AssignOnvifCameraToAlarmFragment target, View source) {
    this.target = target;

    View view;
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
    // One lookup gives both the field and the click target; the view must be a DrarinexButton or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.cameraButton, "field 'button' and method 'onContinueButtonClicked$Drarinex_productionRelease'");
    target.button = Utils.castView(view, R.id.cameraButton, "field 'button'", DrarinexButton.class);
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked$Drarinex_productionRelease();
      }
    });
    // Reusing the local loses nothing, since the camera button view is already stored in
    // viewContinueButton.
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'skipClicked$Drarinex_productionRelease'");
    viewSkipLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    AssignOnvifCameraToAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.button = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    // Both listeners must be removed, because each anonymous listener keeps the fragment reachable
    // from its view.
    viewSkipLink.setOnClickListener(null);
    viewSkipLink = null;
  }
}
