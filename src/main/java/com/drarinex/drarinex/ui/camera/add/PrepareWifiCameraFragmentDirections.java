/*
 * Builds argument-free navigation actions out of the prepare-Wi-Fi-camera screen; both methods
 * wrap the one action id toward the QR code scan, so they navigate identically.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareWifiCameraFragmentDirections {
  private PrepareWifiCameraFragmentDirections() {
  }

  /**
   * An action with no arguments; the action needs nothing passed along.
   */
  public static NavDirections toNextStep() {
    return new ActionOnlyNavDirections(R.id.action_prepareWifiCamera_to_qrcodeScan);
  }

  /**
   * Same action as toNextStep.
   */
  public static NavDirections actionPrepareWifiCameraFragmentToPairWifiCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_prepareWifiCamera_to_qrcodeScan);
  }
}
