/*
 * Connects a PlayerFragment's view fields, click handlers and two alpha values to an inflated
 * layout, and can undo that connection once. The constructor looks up each view by resource id
 * inside the given source view and writes it into the fragment. It attaches debounced click
 * listeners to the share, options and dismiss buttons, and reads the enable and disable alpha from
 * dimension resources. unbind nulls those same fields and removes the three listeners.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.widgets.player.PlayerActionBar;
import com.drarinex.drarinex.widgets.player.PlayerCameraListView;
import com.drarinex.drarinex.widgets.player.PlayerCanvasView;
import com.drarinex.drarinex.widgets.player.PlayerClickWheel;
import com.drarinex.drarinex.widgets.player.PlayerPlaybackControl;
import com.drarinex.drarinex.widgets.player.PlayerScrubView;
import com.wheelpicker.widgets.WheeliOSLikeDateTimePicker;

/**
 * Uses the raw PlayerFragment type, so the fragment's generic arguments play no part in binding.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value is what marks this binding as
   * already released.
   */
  private PlayerFragment target;

  /**
   * The three clickable views are kept separately from the fragment fields. This lets unbind still
   * reach them to detach their listeners after the fragment's fields have been nulled.
   */
  private View shareButtonView;

  private View optionsButtonView;

  private View dismissButtonView;

  /**
   * The Butter Knife lookups throw if an id is missing from source, or if castView finds a view of
   * the wrong class. The quoted string names the field in the error message, so a broken layout
   * fails here instead of leaving a null field.
   */
  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.mPtzDivider = Utils.findRequiredView(source, R.id.ptz_divider, "field 'mPtzDivider'");
    target.mPlaybackDivider = Utils.findRequiredView(source, R.id.playback_divider, "field 'mPlaybackDivider'");
    target.mInfoCover = Utils.findRequiredViewAsType(source, R.id.info_cover, "field 'mInfoCover'", RelativeLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mBackgroundLayer = Utils.findRequiredView(source, R.id.background_layer, "field 'mBackgroundLayer'");
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'mNavigationBar'", RelativeLayout.class);
    target.mCameraNameLayout = Utils.findRequiredViewAsType(source, R.id.camera_name_layout, "field 'mCameraNameLayout'", LinearLayout.class);
    target.mCameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'mCameraName'", TextView.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.status_label, "field 'mStatusTextView'", TextView.class);
    // The share button is looked up once as a plain View, cast to ImageView for the field, and
    // that same view receives the listener. The description names both the field and the method so
    // that a missing id reports both. The options and dismiss buttons follow the same pattern.
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", ImageView.class);
    shareButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onShareClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.options_button, "field 'mOptionsButton' and method 'onOptionClicked'");
    target.mOptionsButton = Utils.castView(view, R.id.options_button, "field 'mOptionsButton'", ImageView.class);
    optionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_button, "field 'mDismissButton' and method 'onDismissButtonClicked'");
    target.mDismissButton = Utils.castView(view, R.id.dismiss_button, "field 'mDismissButton'", ImageView.class);
    dismissButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissButtonClicked();
      }
    });
    target.mCanvasView = Utils.findRequiredViewAsType(source, R.id.canvas_view, "field 'mCanvasView'", PlayerCanvasView.class);
    target.mActionBarView = Utils.findRequiredViewAsType(source, R.id.action_bar_view, "field 'mActionBarView'", PlayerActionBar.class);
    target.mScrubView = Utils.findRequiredViewAsType(source, R.id.scrub_view, "field 'mScrubView'", PlayerScrubView.class);
    target.mClickWheelView = Utils.findRequiredViewAsType(source, R.id.click_wheel_view, "field 'mClickWheelView'", PlayerClickWheel.class);
    target.mPtzDrawer = Utils.findRequiredView(source, R.id.ptz_drawer, "field 'mPtzDrawer'");
    target.mPlayBackDrawer = Utils.findRequiredView(source, R.id.playback_drawer, "field 'mPlayBackDrawer'");
    target.mPlayBackControl = Utils.findRequiredViewAsType(source, R.id.playback_control, "field 'mPlayBackControl'", PlayerPlaybackControl.class);
    target.mDateAndTimePicker = Utils.findRequiredViewAsType(source, R.id.date_time_picker, "field 'mDateAndTimePicker'", WheeliOSLikeDateTimePicker.class);
    target.mCameraListContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mCameraListContainer'", PlayerCameraListView.class);
    target.mZoomIn = Utils.findRequiredView(source, R.id.zoom_in, "field 'mZoomIn'");
    target.mZoomOut = Utils.findRequiredView(source, R.id.zoom_out, "field 'mZoomOut'");

    // The alpha values are dimension resources read as floats through the source view's context,
    // so they follow the configuration of the layout that was bound.
    Context context = source.getContext();
    target.mDisableAlpha = Utils.getFloat(context, R.dimen.disable_alpha);
    target.mEnableAlpha = Utils.getFloat(context, R.dimen.enable_alpha);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. target is nulled before any field,
    // so the binding counts as released even if a later line fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtzDivider = null;
    target.mPlaybackDivider = null;
    target.mInfoCover = null;
    target.mRootLayout = null;
    target.mBackgroundLayer = null;
    target.mNavigationBar = null;
    target.mCameraNameLayout = null;
    target.mCameraName = null;
    target.mStatusTextView = null;
    target.mShareButton = null;
    target.mOptionsButton = null;
    target.mDismissButton = null;
    target.mCanvasView = null;
    target.mActionBarView = null;
    target.mScrubView = null;
    target.mClickWheelView = null;
    target.mPtzDrawer = null;
    target.mPlayBackDrawer = null;
    target.mPlayBackControl = null;
    target.mDateAndTimePicker = null;
    target.mCameraListContainer = null;
    target.mZoomIn = null;
    target.mZoomOut = null;

    // Clearing the listeners drops the anonymous listener objects, which capture the fragment, so
    // the views no longer keep the fragment reachable.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    optionsButtonView.setOnClickListener(null);
    optionsButtonView = null;
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
  }
}
