/*
 * Offers one argument-free navigation action, whose id leads from the ONVIF camera preparation
 * screen to the device selection destination.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareOnvifCameraFragmentDirections {
  private PrepareOnvifCameraFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPrepareOnvifCameraFragmentToNext() {
    return new ActionOnlyNavDirections(R.id.action_prepareOnvifCameraFragment_to_selectOnvifDeviceFragment);
  }
}
