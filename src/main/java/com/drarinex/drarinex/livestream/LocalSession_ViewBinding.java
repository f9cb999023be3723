/*
 * Fills a LocalSession's string fields from Android string resources, after the superclass
 * constructor has filled the icons and texts that every Session uses. The View-based constructor
 * only forwards the view's Context to the Context-based one. Several live-view error fields read
 * the same resource, so they show identical text even though each names a different failure.
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.drarinex.drarinex.R;

public class LocalSession_ViewBinding extends Session_ViewBinding {
  @UiThread
  @Deprecated
  public LocalSession_ViewBinding(LocalSession target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public LocalSession_ViewBinding(LocalSession target, Context context) {
    // The superclass runs first so the shared Session fields (icons, status texts, common error
    // messages) are set before the LocalSession-specific strings are added.
    super(target, context);

    Resources res = context.getResources();
    target.mTrackerStopped = res.getString(R.string.tracker_stopped);
    target.mTrackerError = res.getString(R.string.tracker_error);
    target.mTrackerSuccess = res.getString(R.string.tracker_success);
    target.mTrackerCategoryLiveView = res.getString(R.string.tracker_category_live_view);
    target.mTrackerEmptyText = res.getString(R.string.tracker_empty_text);

    // live view error messages
    target.liveViewNotSameWifiErrMsg = res.getString(
        R.string.PLAYER_ERR_FAILED_LAN_CONNECTION
    );
    // From here down, six fields all load PLAYER_ERR_STREAMING_FAILED, so changing that one
    // resource changes every one of these messages at once.
    target.liveViewMediaPlayerEndReachedErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
    target.liveViewMediaPlayerEncounteredErrorErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
    target.liveViewMediaPlayerCreateErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
    target.liveViewConnectionNullErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
    target.liveViewStreamUrlPatternNullErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
    target.liveViewIPNullErrMsg = res.getString(
        R.string.PLAYER_ERR_STREAMING_FAILED
    );
  }
}
