/*
 * Adds to the shared PlayerFragment binding two zoom views whose touches go to the fragment's
 * onZoomTouched, plus a white colour and three strings read from resources. Both views share one
 * handler, which receives the touched view so it can tell them apart. unbind detaches the touch
 * listeners and drops the views before calling the parent's unbind for the inherited fields.
 */
package com.drarinex.drarinex.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerFragmentLiveView_ViewBinding extends PlayerFragment_ViewBinding {
  /**
   * Holds the target so this class can run its own repeat check in unbind.
   */
  private PlayerFragmentLiveView target;

  private View viewZoom6;
  private View viewZoom7;

  @SuppressLint("ClickableViewAccessibility")
  public PlayerFragmentLiveView_ViewBinding(final PlayerFragmentLiveView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_zoom6, "method 'onZoomTouched'");
    viewZoom6 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's result decides whether the touch is consumed. Returning true keeps the
        // event from further handling by the view.
        return target.onZoomTouched(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_zoom7, "method 'onZoomTouched'");
    viewZoom7 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onZoomTouched(p0, p1);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorWhite = ContextCompat.getColor(context, R.color.solidWhite);
    target.mTitleManageLocations = res.getString(R.string.player_liveview_title_manage_locations);
    target.mLiveViewLocationsTitle = res.getString(R.string.button_LiveView_locations);
    target.mLableAlertDialogCancel = res.getString(R.string.lable_alert_dialog_cancel);
  }

  @Override
  public void unbind() {
    // Nulling target first means a second unbind throws here, before the listener removal or the
    // parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so removing the listeners drops their hold on the
    // fragment.
    viewZoom6.setOnTouchListener(null);
    viewZoom6 = null;
    viewZoom7.setOnTouchListener(null);
    viewZoom7 = null;

    super.unbind();
  }
}
