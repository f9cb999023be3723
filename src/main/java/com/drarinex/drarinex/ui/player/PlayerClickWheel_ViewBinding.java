/*
 * Loads fixed resources into a PlayerClickWheel from a Context rather than from child views: a
 * white colour, two pixel sizes and six drawables. The View-based constructor only forwards the
 * view's context. Nothing is bound to views or listeners, so unbind has nothing to release and is
 * empty.
 */
package com.drarinex.drarinex.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public final class PlayerClickWheel_ViewBinding implements Unbinder {
  @Deprecated
  public PlayerClickWheel_ViewBinding(PlayerClickWheel target, View source) {
    this(target, source.getContext());
  }

  public PlayerClickWheel_ViewBinding(PlayerClickWheel target, Context context) {
    Resources res = context.getResources();
    target.white = ContextCompat.getColor(context, R.color.solidWhite);
    // getDimensionPixelSize rounds the dimension to whole pixels and keeps any nonzero size at one
    // pixel or more.
    target.borderWidth = res.getDimensionPixelSize(R.dimen.b3);
    target.presetPointRadius = res.getDimensionPixelSize(R.dimen.h18);
    target.clickedEffect = ContextCompat.getDrawable(context, R.drawable.w_player_click_wheel_effect);
    target.smallWhiteArrowDown = ContextCompat.getDrawable(context, R.drawable.icon_small_white_arrow_down);
    target.smallWhiteArrowUp = ContextCompat.getDrawable(context, R.drawable.icon_small_white_arrow_up);
    target.smallWhiteArrowLeft = ContextCompat.getDrawable(context, R.drawable.icon_small_white_arrow_left);
    target.smallWhiteArrowRight = ContextCompat.getDrawable(context, R.drawable.icon_small_white_arrow_right);
  }

  @Override
  public void unbind() {
  }
}
