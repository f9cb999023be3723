/*
 * Builds argument-free navigation actions out of the prepare-PoE-camera screen; both methods wrap
 * the same action id toward the QR code scan, so either gives the same navigation.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PreparePOECameraFragmentDirections {
  private PreparePOECameraFragmentDirections() {
  }

  /**
   * An action with no arguments; the action needs nothing passed along.
   */
  public static NavDirections toNextStep() {
    return new ActionOnlyNavDirections(R.id.action_preparePOECamera_to_qrcodeScan);
  }

  /**
   * Identical to toNextStep.
   */
  public static NavDirections actionPreparePoeCameraFragmentToPairEthernetCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_preparePOECamera_to_qrcodeScan);
  }
}
