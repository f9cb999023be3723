package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

/**
 * Each action carries no arguments, only its action id.
 */
public class ChooseCameraTypeFragmentDirections {
  private ChooseCameraTypeFragmentDirections() {
  }

  public static NavDirections actionOption1() {
    return new ActionOnlyNavDirections(R.id.action_option1);
  }

  public static NavDirections actionOption2() {
    return new ActionOnlyNavDirections(R.id.action_option2);
  }

  public static NavDirections actionOption3() {
    return new ActionOnlyNavDirections(R.id.action_option3);
  }

  public static NavDirections actionOption4() {
    return new ActionOnlyNavDirections(R.id.action_option4);
  }

  public static NavDirections actionOption5() {
    return new ActionOnlyNavDirections(R.id.action_option5);
  }
}
