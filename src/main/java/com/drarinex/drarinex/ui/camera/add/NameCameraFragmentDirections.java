package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Each action carries no arguments and uses its id as it stands.
 */
public class NameCameraFragmentDirections {
  private NameCameraFragmentDirections() {
  }

  public static NavDirections actionOption1() {
    return new ActionOnlyNavDirections(2131427441);
  }

  public static NavDirections actionOption2() {
    return new ActionOnlyNavDirections(2131427442);
  }

  public static NavDirections actionOption3() {
    return new ActionOnlyNavDirections(2131427443);
  }
}
