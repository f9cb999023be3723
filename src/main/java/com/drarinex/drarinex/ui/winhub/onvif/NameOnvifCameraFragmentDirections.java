/*
 * Offers two argument-free navigation actions from the camera naming screen. The one named next
 * leads to the alarm assignment destination, and the one named previous leads to the camera test
 * destination.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class NameOnvifCameraFragmentDirections {
  private NameOnvifCameraFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNameOnvifCameraFragmentToNext() {
    return new ActionOnlyNavDirections(R.id.action_nameOnvifCameraFragment_to_assignOnvifCameraToAlarmFragment);
  }

  @NonNull
  public static NavDirections actionNameOnvifCameraFragmentToPrevious() {
    return new ActionOnlyNavDirections(R.id.action_nameOnvifCameraFragment_to_testOnvifCameraFragment);
  }
}
