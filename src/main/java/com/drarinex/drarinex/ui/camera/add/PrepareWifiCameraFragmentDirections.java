package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareWifiCameraFragmentDirections {
  private PrepareWifiCameraFragmentDirections() {
  }

  /**
   * An action with no arguments; to_connect_wifi_setup needs nothing passed along.
   */
  public static NavDirections toNextStep() {
    return new ActionOnlyNavDirections(R.id.to_connect_wifi_setup);
  }
}
