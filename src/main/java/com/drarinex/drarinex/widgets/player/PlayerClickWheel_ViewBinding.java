/*
 * Fills PlayerClickWheel's bound fields with the white color and the four arrow drawables,
 * resolved from the view's Context when ButterKnife.bind runs in initView. The View-based
 * constructor just passes the view's Context on. unbind has nothing to clear, because no views or
 * listeners are held.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public class PlayerClickWheel_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public PlayerClickWheel_ViewBinding(PlayerClickWheel target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public PlayerClickWheel_ViewBinding(PlayerClickWheel target, Context context) {
    target.mWhite = ContextCompat.getColor(context, R.color.WHITE);
    target.mSmallWhiteArrowDown = ContextCompat.getDrawable(context, R.drawable.small_white_arrow_down);
    target.mSmallWhiteArrowUp = ContextCompat.getDrawable(context, R.drawable.small_white_arrow_up);
    target.mSmallWhiteArrowLeft = ContextCompat.getDrawable(context, R.drawable.small_white_arrow_left);
    target.mSmallWhiteArrowRight = ContextCompat.getDrawable(context, R.drawable.small_white_arrow_right);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
