/*
 * Extends the shared PlayerFragment binding with four error messages for an event player, read
 * from the source view's string resources: video not found, command error, command timeout and
 * connection error. The parent constructor runs first. unbind is inherited unchanged because these
 * strings need no release.
 */
package com.drarinex.drarinex.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.drarinex.drarinex.R;

public class PlayerFragmentEvent_ViewBinding extends PlayerFragment_ViewBinding {
  public PlayerFragmentEvent_ViewBinding(PlayerFragmentEvent target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.eventHubVideoNotFoundErrMsg = res.getString(R.string.event_hub_video_not_found_err_msg);
    target.eventHubCommandErrMsg = res.getString(R.string.event_hub_command_err_msg);
    target.eventHubCommandTimeoutErrMsg = res.getString(R.string.event_hub_command_timeout_err_msg);
    target.eventHubConnectionErrMsg = res.getString(R.string.event_hub_connection_err_msg);
  }
}
