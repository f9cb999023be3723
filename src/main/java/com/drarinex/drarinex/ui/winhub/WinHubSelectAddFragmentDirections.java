package com.drarinex.drarinex.ui.winhub;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

/**
 * Action ids leaving the add-selection screen, one to hub activation (select the organisation)
 * and one to adding an ONVIF camera.
 */
public class WinHubSelectAddFragmentDirections {
  private WinHubSelectAddFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWinHubSelectAddFragmentToWinHubActivationSelectOrgFragment() {
    return new ActionOnlyNavDirections(R.id.action_winHubSelectAddFragment_to_winHubActivationSelectOrgFragment);
  }

  @NonNull
  public static NavDirections actionWinHubSelectAddFragmentToPrepareOnvifCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_winHubSelectAddFragment_to_prepareOnvifCameraFragment);
  }
}
