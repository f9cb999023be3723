/*
 * Gives the single argument-free action from the camera preparation step to device selection,
 * returning a new ActionOnlyNavDirections on each call.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareCameraFragmentDirections {
  private PrepareCameraFragmentDirections() {
  }

  public static NavDirections actionToCameraSetup() {
    return new ActionOnlyNavDirections(R.id.action_prepareCamera_to_selectDevice);
  }
}
