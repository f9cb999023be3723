/*
 * Builds the two argument-free navigation actions out of the alarm-selection screen, one per
 * option, each toward a different camera-test screen.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class SelectAlarmFragmentDirections {
  private SelectAlarmFragmentDirections() {
  }

  public static NavDirections toFirstOption() {
    return new ActionOnlyNavDirections(R.id.action_selectAlarm_to_testFoscamCamera);
  }

  public static NavDirections toSecondOption() {
    return new ActionOnlyNavDirections(R.id.action_selectAlarm_to_testOnvifCameraFragment2);
  }
}
