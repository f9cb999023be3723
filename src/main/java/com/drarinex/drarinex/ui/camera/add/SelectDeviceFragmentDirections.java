package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class SelectDeviceFragmentDirections {
  private SelectDeviceFragmentDirections() {
  }

  /**
   * The next step is the Wi-Fi setup screen, reached through an action with no arguments.
   */
  public static NavDirections toNextStep() {
    return new ActionOnlyNavDirections(R.id.action_selectDevice_to_setupWifi);
  }
}
