/*
 * Butter Knife binding that copies the loading subtitle string resource into the adaptor's
 * loadingStatus field; no views are bound, so unbind has nothing to release.
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public class BaseCameraSessionAdaptor_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public BaseCameraSessionAdaptor_ViewBinding(BaseCameraSessionAdaptor target, View source) {
    // Only the view's context is needed, so this forwards to the context constructor.
    this(target, source.getContext());
  }

  @UiThread
  public BaseCameraSessionAdaptor_ViewBinding(BaseCameraSessionAdaptor target, Context context) {
    Resources res = context.getResources();
    target.loadingStatus = res.getString(R.string.PLAYER_SUBTITLE_LOADING);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
