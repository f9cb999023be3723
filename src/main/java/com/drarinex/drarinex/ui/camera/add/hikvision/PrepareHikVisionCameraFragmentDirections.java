/*
 * Navigation actions from the HikVision preparation screen to the selection screen; both methods
 * wrap the same action id.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareHikVisionCameraFragmentDirections {
  private PrepareHikVisionCameraFragmentDirections() {
  }

  public static NavDirections actionPrepareHikVisionCamera() {
    return new ActionOnlyNavDirections(R.id.action_prepareHikVisionCameraFragment_to_selectHikVisionFragment);
  }

  /**
   * Returns the same action id as actionPrepareHikVisionCamera, so it lands on the same
   * destination.
   */
  public static NavDirections actionPrepareCameraToResetCamera() {
    return new ActionOnlyNavDirections(R.id.action_prepareHikVisionCameraFragment_to_selectHikVisionFragment);
  }
}
