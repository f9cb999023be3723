/*
 * Builds argument-free navigation actions out of the prepare-Ethernet screen; both methods wrap
 * the same action id, so they lead to the same destination.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareEthernetFragmentDirections {
  private PrepareEthernetFragmentDirections() {
  }

  /**
   * An action with no arguments; the action needs nothing passed along.
   */
  public static NavDirections toNextStep() {
    return new ActionOnlyNavDirections(R.id.action_prepareEthernet_to_selectDevice);
  }

  /**
   * Gives exactly what toNextStep gives, so callers may use either name.
   */
  public static NavDirections actionPrepareEthernetFragmentToPairEthernetCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_prepareEthernet_to_selectDevice);
  }
}
