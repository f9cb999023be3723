/*
 * Offers one argument-free navigation action, whose id leads from the camera authentication screen
 * to the camera naming destination.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class AuthOnvifCameraFragmentDirections {
  private AuthOnvifCameraFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAuthOnvifCameraFragmentToNext() {
    return new ActionOnlyNavDirections(R.id.action_authOnvifCameraFragment_to_nameOnvifCameraFragment);
  }
}
