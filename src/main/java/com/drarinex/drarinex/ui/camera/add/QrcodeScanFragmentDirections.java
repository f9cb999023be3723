/*
 * Builds argument-free navigation actions out of the QR code scan screen toward four destinations:
 * Wi-Fi setup, prepare-Ethernet, device selection and a post-setup graph. Several methods share an
 * action id, so two names can mean one move.
 */
package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class QrcodeScanFragmentDirections {
  private QrcodeScanFragmentDirections() {
  }

  public static NavDirections toStepOne() {
    return new ActionOnlyNavDirections(R.id.action_qrcodeScan_to_setupWifi);
  }

  public static NavDirections toStepTwo() {
    return new ActionOnlyNavDirections(R.id.action_qrcodeScan_to_prepareEthernet);
  }

  public static NavDirections toStepThree() {
    return new ActionOnlyNavDirections(R.id.action_qrcodeScan_to_post_setup_graph);
  }

  public static NavDirections actionQrcodeScanToEzlink() {
    return new ActionOnlyNavDirections(R.id.action_qrcodeScan_to_selectDevice);
  }

  /**
   * Uses the same action id as toStepTwo.
   */
  public static NavDirections actionQrcodeScanToEzlinkLocationFragment() {
    return new ActionOnlyNavDirections(R.id.action_qrcodeScan_to_prepareEthernet);
  }

  /**
   * Uses the same action id as toStepOne.
   */
  public static NavDirections actionQrcodeScanToWifi() {
    return new ActionOnlyNavDirections(R.id.action_qrcodeScan_to_setupWifi);
  }
}
