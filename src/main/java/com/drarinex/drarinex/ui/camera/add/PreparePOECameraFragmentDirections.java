package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class PreparePOECameraFragmentDirections {
  private PreparePOECameraFragmentDirections() {
  }

  /**
   * An action with no arguments; to_setup_poe needs nothing passed along.
   */
  public static NavDirections toNextStep() {
    return new ActionOnlyNavDirections(R.id.to_setup_poe);
  }
}
