/*
 * Offers one argument-free navigation action, whose id leads from the ONVIF device selection
 * screen to the camera authentication destination.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class SelectOnvifDeviceFragmentDirections {
  private SelectOnvifDeviceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSelectOnvifDeviceFragmentToNext() {
    return new ActionOnlyNavDirections(R.id.action_selectOnvifDeviceFragment_to_authOnvifCameraFragment);
  }
}
