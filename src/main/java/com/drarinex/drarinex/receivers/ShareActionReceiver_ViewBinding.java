/*
 * Fills a ShareActionReceiver's two action strings from string resources; no views are bound, so
 * unbind has nothing to release.
 */
package com.drarinex.drarinex.receivers;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public final class ShareActionReceiver_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public ShareActionReceiver_ViewBinding(ShareActionReceiver target, View source) {
    // The view serves only as the source of a Context for reaching resources.
    this(target, source.getContext());
  }

  @UiThread
  public ShareActionReceiver_ViewBinding(ShareActionReceiver target, Context context) {
    Resources res = context.getResources();
    // The strings are copied into the fields once, at binding time.
    target.actionShareImage = res.getString(R.string.tracker_share_image);
    target.actionShareVideo = res.getString(R.string.tracker_share_video);
  }

  @Override
  public void unbind() {
  }
}
