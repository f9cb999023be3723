/*
 * Navigation actions from the Dahua selection screen; both return the same action id, which
 * carries no arguments.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class SelectDahuaFragmentDirections {
  private SelectDahuaFragmentDirections() {
  }

  /**
   * Leads into the post-setup graph, exactly as action() does.
   */
  public static NavDirections actionSelectDahua() {
    return new ActionOnlyNavDirections(R.id.action_selectDahuaFragment_to_post_setup_graph);
  }

  public static NavDirections action() {
    return new ActionOnlyNavDirections(R.id.action_selectDahuaFragment_to_post_setup_graph);
  }
}
