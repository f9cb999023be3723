package com.drarinex.drarinex.ui.nvr;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

/**
 * Navigation actions that leave PrepareHubFragment; this class only holds static factories.
 */
public class PrepareHubFragmentDirections {
  private PrepareHubFragmentDirections() {
  }

  /**
   * The action has no arguments and only carries its action id.
   */
  public static NavDirections actionToNextStep() {
    return new ActionOnlyNavDirections(R.id.action_prepareHub_to_selectHub);
  }
}
