package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

/**
 * Three actions with no arguments, one for each QR scan step. The caller decides which step comes
 * next.
 */
public class QrcodeScanFragmentDirections {
  private QrcodeScanFragmentDirections() {
  }

  public static NavDirections toStepOne() {
    return new ActionOnlyNavDirections(R.id.to_qr_scan_step_one);
  }

  public static NavDirections toStepTwo() {
    return new ActionOnlyNavDirections(R.id.to_qr_scan_step_two);
  }

  public static NavDirections toStepThree() {
    return new ActionOnlyNavDirections(R.id.to_qr_scan_step_three);
  }
}
