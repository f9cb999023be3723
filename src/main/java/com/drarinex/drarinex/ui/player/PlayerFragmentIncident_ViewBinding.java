/*
 * Extends the shared PlayerFragment binding with four hub error messages for an incident player,
 * read from the source view's string resources: video not found, command error, command timeout
 * and connection error. The parent constructor runs first. unbind is inherited because plain
 * strings need no release.
 */
package com.drarinex.drarinex.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.drarinex.drarinex.R;

public class PlayerFragmentIncident_ViewBinding extends PlayerFragment_ViewBinding {
  public PlayerFragmentIncident_ViewBinding(PlayerFragmentIncident target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.hubVideoNotFoundErrMsg = res.getString(R.string.hub_video_not_found_err_msg);
    target.hubCommandErrMsg = res.getString(R.string.hub_command_err_msg);
    target.hubCommandTimeoutErrMsg = res.getString(R.string.hub_command_timeout_err_msg);
    target.hubConnectionErrMsg = res.getString(R.string.hub_connection_err_msg);
  }
}
