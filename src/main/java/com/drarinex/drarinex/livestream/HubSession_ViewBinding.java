/*
 * Butter Knife binding that runs the Session binding for the shared strings, then copies the hub
 * connection, command, video-not-found and disconnect strings into HubSession fields. No views are
 * bound, so only a context is needed, and the View constructor just forwards source.getContext().
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.drarinex.drarinex.R;

public class HubSession_ViewBinding extends Session_ViewBinding {
  @Deprecated
  @UiThread
  public HubSession_ViewBinding(HubSession target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public HubSession_ViewBinding(HubSession target, Context context) {
    super(target, context);

    Resources res = context.getResources();
    target.liveViewHubConnectionErrMsg = res.getString(R.string.PLAYER_ERR_HUB_CONNECTION);
    target.liveViewHubCommandErrMsg = res.getString(R.string.PLAYER_ERR_HUB_STREAM_COMMAND);
    target.liveViewHubVideoNotFoundErrMsg = res.getString(R.string.PLAYER_ERR_HUB_VIDEO_NOT_FOUND);
    target.hubDisconnectedToast = res.getString(R.string.hub_disconnected_toast);
  }
}
