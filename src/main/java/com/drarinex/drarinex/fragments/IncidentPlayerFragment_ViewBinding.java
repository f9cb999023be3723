/*
 * Extends the PlayerFragment binding. The superclass constructor binds the shared player views
 * first, then this constructor loads four error strings into IncidentPlayerFragment fields. The
 * strings come from the resources of the source view's context. There is no unbind override here,
 * so those string fields are left set after unbinding.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.drarinex.drarinex.R;

public class IncidentPlayerFragment_ViewBinding extends PlayerFragment_ViewBinding {
  @UiThread
  public IncidentPlayerFragment_ViewBinding(IncidentPlayerFragment target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.hubVideoNotFoundErrMsg = res.getString(R.string.PLAYER_INCIDENT_ERR_HUB_VIDEO_NOT_FOUND);
    target.hubCommandErrMsg = res.getString(R.string.PLAYER_INCIDENT_ERR_HUB_COMMAND_UNKNOWN);
    target.hubCommandTimeoutErrMsg = res.getString(R.string.PLAYER_INCIDENT_ERR_HUB_COMMAND_TIMEOUT);
    target.hubConnectionErrMsg = res.getString(R.string.PLAYER_INCIDENT_ERR_HUB_CONNECTION);
  }
}
