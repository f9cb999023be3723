package com.drarinex.drarinex.ui.camera.add;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

/**
 * Two actions with no arguments. The caller decides which option screen opens.
 */
public class SelectAlarmFragmentDirections {
  private SelectAlarmFragmentDirections() {
  }

  public static NavDirections toFirstOption() {
    return new ActionOnlyNavDirections(R.id.to_first_option);
  }

  public static NavDirections toSecondOption() {
    return new ActionOnlyNavDirections(R.id.to_second_option);
  }
}
