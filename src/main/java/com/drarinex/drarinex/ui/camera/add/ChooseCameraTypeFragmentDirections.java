/*
 * Builds argument-free navigation actions that lead out of the camera-type chooser. The five
 * actionOptionN methods pair with the five named methods on the same action ids: option 1 with
 * actionToStandaloneCameraSetup, 2 with actionToPoeCameraSetup, 3 with actionToOtherCameraSetup, 4
 * with actionToDahuaSetup and 5 with actionToHikvisionSetup, so callers may use either name.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class ChooseCameraTypeFragmentDirections {
  /**
   * Private so that the class is used only through its static factories.
   */
  private ChooseCameraTypeFragmentDirections() {
  }

  /**
   * Each call returns a new ActionOnlyNavDirections, so no arguments reach the destination through
   * it.
   */
  public static NavDirections actionOption1() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareWifiCamera);
  }

  public static NavDirections actionOption2() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_preparePOECamera);
  }

  public static NavDirections actionOption3() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareCamera);
  }

  public static NavDirections actionOption4() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareDahuaCameraFragment);
  }

  public static NavDirections actionOption5() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareHikVisionCameraFragment);
  }

  public static NavDirections actionToStandaloneCameraSetup() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareWifiCamera);
  }

  public static NavDirections actionToPoeCameraSetup() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_preparePOECamera);
  }

  public static NavDirections actionToOtherCameraSetup() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareCamera);
  }

  public static NavDirections actionToDahuaSetup() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareDahuaCameraFragment);
  }

  public static NavDirections actionToHikvisionSetup() {
    return new ActionOnlyNavDirections(R.id.action_chooseCameraType_to_prepareHikVisionCameraFragment);
  }
}
