/*
 * Supplies the navigation actions that lead out of the app settings screen. Each static factory
 * returns an argument-free NavDirections that wraps one action id from the navigation resources,
 * and a caller hands it to a NavController to open the matching list screen.
 */
package com.drarinex.drarinex.ui.debug;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class AppSettingsFragmentDirections {
  /**
   * Private, so the class is only a holder for the static factories below.
   */
  private AppSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToTarget1() {
    return new ActionOnlyNavDirections(R.id.action_appSettingsFragment_to_checkInEventListFragment);
  }

  @NonNull
  public static NavDirections actionToTarget2() {
    return new ActionOnlyNavDirections(R.id.action_appSettingsFragment_to_deviceListFragment);
  }

  @NonNull
  public static NavDirections actionToTarget3() {
    return new ActionOnlyNavDirections(R.id.action_appSettingsFragment_to_presenceSyncEventListFragment);
  }

  @NonNull
  public static NavDirections actionToTarget4() {
    return new ActionOnlyNavDirections(R.id.action_appSettingsFragment_to_pushPayloadListFragment);
  }
}
