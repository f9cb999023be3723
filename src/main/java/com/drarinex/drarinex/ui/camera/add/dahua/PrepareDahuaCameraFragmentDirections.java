/*
 * Navigation actions out of the Dahua preparation screen; each returns an ActionOnlyNavDirections
 * with no arguments.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PrepareDahuaCameraFragmentDirections {
  private PrepareDahuaCameraFragmentDirections() {
  }

  public static NavDirections actionPrepareDahuaCamera() {
    return new ActionOnlyNavDirections(R.id.action_prepareDahuaCameraFragment_to_dahuaQrcodeScanFragment);
  }

  /**
   * Uses the same action id as actionPrepareDahuaCamera, so the two calls can replace each other.
   */
  public static NavDirections action() {
    return new ActionOnlyNavDirections(R.id.action_prepareDahuaCameraFragment_to_dahuaQrcodeScanFragment);
  }
}
