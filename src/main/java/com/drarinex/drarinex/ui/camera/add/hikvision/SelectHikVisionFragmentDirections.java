/*
 * Navigation actions from the HikVision selection screen into the post-setup graph; both return
 * the same action, which carries no arguments.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class SelectHikVisionFragmentDirections {
  private SelectHikVisionFragmentDirections() {
  }

  public static NavDirections actionSelectHikVision() {
    return new ActionOnlyNavDirections(R.id.action_selectHikVisionFragment_to_post_setup_graph);
  }

  /**
   * Can replace actionSelectHikVision, since it uses the same action id.
   */
  public static NavDirections actionSelectWithdt() {
    return new ActionOnlyNavDirections(R.id.action_selectHikVisionFragment_to_post_setup_graph);
  }
}
