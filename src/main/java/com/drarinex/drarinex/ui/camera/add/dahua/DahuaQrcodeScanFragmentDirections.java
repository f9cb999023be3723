/*
 * Static factory of navigation actions for the QR-code scan screen; each method wraps one
 * navigation-graph action id in an ActionOnlyNavDirections, which carries no arguments, for a
 * NavController to follow.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class DahuaQrcodeScanFragmentDirections {
  private DahuaQrcodeScanFragmentDirections() {
  }

  /**
   * Uses the same action id as actionSkip, so both lead to the same destination.
   */
  public static NavDirections actionDahuaQrcodeScanHelp() {
    return new ActionOnlyNavDirections(R.id.action_dahuaQrcodeScanFragment_to_selectDahuaFragment);
  }

  public static NavDirections actionDahuaQrcodeScanResult() {
    return new ActionOnlyNavDirections(R.id.action_dahuaQrcodeScanFragment_to_post_setup_graph);
  }

  public static NavDirections actionDone() {
    return new ActionOnlyNavDirections(R.id.action_dahuaQrcodeScanFragment_to_post_setup_graph);
  }

  public static NavDirections actionSkip() {
    return new ActionOnlyNavDirections(R.id.action_dahuaQrcodeScanFragment_to_selectDahuaFragment);
  }
}
