/*
 * Wires CameraAdvancedSettingsFragment to its layout. The constructor stores five display and
 * switch views on the fragment, gives eight setting rows debounced click listeners that call
 * fragment handlers, and puts eight views into the fragment's disabledIfProcessing list. Every row
 * that gets a listener is also kept in a private field so unbind() can detach it. The class is not
 * final and unbind() is marked @CallSuper, so a subclass that overrides it must call this version.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class CameraAdvancedSettingsFragment_ViewBinding implements Unbinder {
  private CameraAdvancedSettingsFragment target;

  /**
   * Each of the eight view fields here holds a row that was given a click listener; the field
   * exists only so unbind() can remove that listener.
   */
  private View clearFirmwareView;

  private View irModeView;

  private View exposureView;

  private View motionSensitivityView;

  private View p2pPortView;

  private View managingLocationView;

  private View restartView;

  private View upgradeFirmwareView;

  @UiThread
  public CameraAdvancedSettingsFragment_ViewBinding(final CameraAdvancedSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw during binding if an id is missing or the view has the wrong type, so
    // the layout and the fragment must agree on every id here.
    target.mCameraIRMode = Utils.findRequiredViewAsType(source, R.id.camera_ir_mode, "field 'mCameraIRMode'", TextView.class);
    target.mMotionSensitivityTextView = Utils.findRequiredViewAsType(source, R.id.camera_motion_sensitivity, "field 'mMotionSensitivityTextView'", TextView.class);
    target.mP2PPortTextView = Utils.findRequiredViewAsType(source, R.id.camera_p2p_port, "field 'mP2PPortTextView'", TextView.class);
    target.mRotate = Utils.findRequiredViewAsType(source, R.id.camera_rotate, "field 'mRotate'", SwitchCompat.class);
    target.mCameraPirEnabled = Utils.findRequiredViewAsType(source, R.id.camera_pir_enabled, "field 'mCameraPirEnabled'", SwitchCompat.class);
    // This row is stored on the fragment as a LinearLayout and also made clickable. The other
    // clickable rows below are kept only in this class, not on the fragment.
    view = Utils.findRequiredView(source, R.id.camera_clear_firmware_item, "field 'mCameraClearFirmwareCache' and method 'onCameraFirmwareClearClicked'");
    target.mCameraClearFirmwareCache = Utils.castView(view, R.id.camera_clear_firmware_item, "field 'mCameraClearFirmwareCache'", LinearLayout.class);
    clearFirmwareView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling an earlier debounced click, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCameraFirmwareClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_ir_mode_item, "method 'setCameraIrMode'");
    irModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setCameraIrMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_exposure_item, "method 'setCameraExposure'");
    exposureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setCameraExposure();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_motion_sensitivity_item, "method 'onMotionSensitivityClicked'");
    motionSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMotionSensitivityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_p2p_port_item, "method 'onP2pPortClicked'");
    p2pPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onP2pPortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_managing_location_item, "method 'manageCameraLocation'");
    managingLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.manageCameraLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_restart_item, "method 'restartCamera'");
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.restartCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_upgrade_firmware_item, "method 'onCameraUpgradeFirmwareClicked'");
    upgradeFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCameraUpgradeFirmwareClicked();
      }
    });
    // These ids are looked up again, so the list holds views already bound above, including both
    // switches. Six of the eight entries are clickable rows; the firmware clear and firmware
    // upgrade rows are left out of the list.
    target.disabledIfProcessing = Utils.listOf(
        Utils.findRequiredView(source, R.id.camera_restart_item, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_managing_location_item, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_p2p_port_item, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_motion_sensitivity_item, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_ir_mode_item, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_exposure_item, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_rotate, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.camera_pir_enabled, "field 'disabledIfProcessing'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraAdvancedSettingsFragment target = this.target;
    // Nulling target first makes a second unbind() throw rather than work on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraIRMode = null;
    target.mMotionSensitivityTextView = null;
    target.mP2PPortTextView = null;
    target.mRotate = null;
    target.mCameraPirEnabled = null;
    target.mCameraClearFirmwareCache = null;
    // Only the list reference is dropped; the views inside it are not changed.
    target.disabledIfProcessing = null;

    // Each anonymous listener captures the fragment, so removing the listeners keeps the views
    // from holding the fragment reachable after unbinding.
    clearFirmwareView.setOnClickListener(null);
    clearFirmwareView = null;
    irModeView.setOnClickListener(null);
    irModeView = null;
    exposureView.setOnClickListener(null);
    exposureView = null;
    motionSensitivityView.setOnClickListener(null);
    motionSensitivityView = null;
    p2pPortView.setOnClickListener(null);
    p2pPortView = null;
    managingLocationView.setOnClickListener(null);
    managingLocationView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    upgradeFirmwareView.setOnClickListener(null);
    upgradeFirmwareView = null;
  }
}
