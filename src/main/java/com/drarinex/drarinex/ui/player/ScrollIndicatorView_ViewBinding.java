/*
 * Reads one dimension resource into a ScrollIndicatorView field; no views are bound, so unbind has
 * nothing to undo.
 */
package com.drarinex.drarinex.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.drarinex.drarinex.R;

public final class ScrollIndicatorView_ViewBinding implements Unbinder {
  @Deprecated
  public ScrollIndicatorView_ViewBinding(ScrollIndicatorView target, View source) {
    this(target, source.getContext());
  }

  public ScrollIndicatorView_ViewBinding(ScrollIndicatorView target, Context context) {
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the current display,
    // rounding, and a non-zero size never becomes zero.
    target.scrollIndicatorMarkerDefaultWidth = res.getDimensionPixelSize(R.dimen.scrub_view_scroll_indicator_marker_default_width);
  }

  @Override
  public void unbind() {
  }
}
