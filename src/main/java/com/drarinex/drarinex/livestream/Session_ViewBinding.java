/*
 * Fills a Session's @BindDrawable and @BindString fields: three drawables through ContextCompat
 * and nine strings through Resources. All the work happens in the constructor; the View-based
 * constructor only forwards the view's Context. LocalSession_ViewBinding extends this class and
 * calls this constructor first, then adds its own strings.
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public class Session_ViewBinding implements Unbinder {
  @UiThread
  @Deprecated
  public Session_ViewBinding(Session target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public Session_ViewBinding(Session target, Context context) {
    Resources res = context.getResources();
    // ContextCompat.getDrawable loads each drawable through the given context, so the result
    // follows that context's theme.
    target.iconBan = ContextCompat.getDrawable(context, R.drawable.legacy_ic_ban);
    target.iconLock = ContextCompat.getDrawable(context, R.drawable.ic_lock);
    target.iconWifiError = ContextCompat.getDrawable(context, R.drawable.ic_wifi_error);

    // statuses
    target.liveViewStatus = res.getString(R.string.PLAYER_SUBTITLE_LIVE_VIEW);
    target.loadingStatus = res.getString(R.string.PLAYER_SUBTITLE_LOADING);
    target.noPermissionStatus = res.getString(R.string.PLAYER_SUBTITLE_UNAVAILABLE);

    // error messages
    target.noLiveViewPermissionErrMsg = res.getString(
        R.string.PLAYER_ERR_LIVE_VIEW_NO_PERMISSION
    );
    target.liveViewUnavailableErrMsg = res.getString(
        R.string.PLAYER_ERR_LIVE_VIEW_UNAVAILABLE
    );
    target.liveViewWrongCredentialErrMsg = res.getString(
        R.string.PLAYER_ERR_NO_CAMERA_CREDENTIALS
    );
    target.liveViewReshareCredentialErrMsg = res.getString(
        R.string.PLAYER_ERR_NO_CAMERA_CREDENTIALS_RESHARE
    );
    target.liveViewUnexpectedErrMsg = res.getString(R.string.session_error_unexpected);
    // The same resource also backs several LocalSession error fields.
    target.liveViewUnknownConnectionStateErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
