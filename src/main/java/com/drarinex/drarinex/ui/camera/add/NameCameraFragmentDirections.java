/*
 * Offers three argument-free navigation actions from the camera-naming step: actionOption1 goes to
 * alarm selection, and actionOption2 and actionOption3 go to the two camera-test destinations
 * named in their action ids. Each call returns a new ActionOnlyNavDirections.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class NameCameraFragmentDirections {
  private NameCameraFragmentDirections() {
  }

  public static NavDirections actionOption1() {
    return new ActionOnlyNavDirections(R.id.action_nameCamera_to_selectAlarm);
  }

  public static NavDirections actionOption2() {
    return new ActionOnlyNavDirections(R.id.action_nameCamera_to_testFoscamCamera);
  }

  public static NavDirections actionOption3() {
    return new ActionOnlyNavDirections(R.id.action_nameCamera_to_testOnvifCameraFragment2);
  }
}
