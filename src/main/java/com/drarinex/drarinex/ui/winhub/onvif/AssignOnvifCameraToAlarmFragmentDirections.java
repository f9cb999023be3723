/*
 * Offers one argument-free navigation action, whose id leads from the alarm assignment screen to
 * the ONVIF camera test destination.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class AssignOnvifCameraToAlarmFragmentDirections {
  private AssignOnvifCameraToAlarmFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAssignOnvifCameraToAlarmFragmentToNext() {
    return new ActionOnlyNavDirections(R.id.action_assignOnvifCameraToAlarmFragment_to_testOnvifCameraFragment);
  }
}
