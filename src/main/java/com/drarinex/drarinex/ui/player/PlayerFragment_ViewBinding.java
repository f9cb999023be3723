/*
 * Wires a PlayerFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view under the given root and stores it in the fragment's fields. It also attaches
 * click handlers to the share, options and dismiss buttons and reads two alpha values from
 * dimension resources. unbind reverses this once: it nulls the fragment's view fields and detaches
 * the three listeners. The layout must exist before construction, and a second unbind throws.
 */
package com.drarinex.drarinex.ui.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.wheelpicker.widgets.WheeliOSLikeDateTimePicker;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private PlayerFragment target;

  /**
   * The three button views are kept only so unbind can remove the listeners attached to them.
   */
  private View shareButtonView;

  private View optionsButtonView;

  private View dismissButtonView;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, makes ButterKnife throw
   * IllegalStateException, and the quoted description such as "field 'mCameraName'" names the
   * culprit in that message.
   */
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.mPtzDivider = Utils.findRequiredView(source, R.id.ptz_divider, "field 'mPtzDivider'");
    target.mPlaybackDivider = Utils.findRequiredView(source, R.id.playback_divider, "field 'mPlaybackDivider'");
    target.mInfoCover = Utils.findRequiredViewAsType(source, R.id.info_cover, "field 'mInfoCover'", RelativeLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLayout'", RelativeLayout.class);
    target.mBackgroundLayer = Utils.findRequiredView(source, R.id.background_layer, "field 'mBackgroundLayer'");
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.layout_navigation_bar, "field 'mNavigationBar'", RelativeLayout.class);
    target.mCameraNameLayout = Utils.findRequiredViewAsType(source, R.id.cameraNameLayout, "field 'mCameraNameLayout'", LinearLayout.class);
    target.mCameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'mCameraName'", TextView.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'mStatusTextView'", TextView.class);
    // The button is found untyped first so one object can get both the ImageView field and the
    // click listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", ImageView.class);
    shareButtonView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, and that flag is
    // shared by all such listeners, so a burst of taps on these buttons produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.options_button, "field 'mOptionsButton' and method 'onOptionClicked'");
    target.mOptionsButton = Utils.castView(view, R.id.options_button, "field 'mOptionsButton'", ImageView.class);
    optionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_button, "field 'mDismissButton' and method 'onDismissButtonClicked'");
    target.mDismissButton = Utils.castView(view, R.id.dismiss_button, "field 'mDismissButton'", ImageView.class);
    dismissButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDismissButtonClicked();
      }
    });
    // Custom player views are checked against their own classes, so a layout that puts a plain
    // view under these ids fails at bind time.
    target.mCanvasView = Utils.findRequiredViewAsType(source, R.id.canvas_view, "field 'mCanvasView'", PlayerCanvasView.class);
    target.mActionBarView = Utils.findRequiredViewAsType(source, R.id.action_bar_view, "field 'mActionBarView'", PlayerActionBar.class);
    target.mScrubView = Utils.findRequiredViewAsType(source, R.id.view_scrub, "field 'mScrubView'", PlayerScrubView.class);
    target.mClickWheelView = Utils.findRequiredViewAsType(source, R.id.ptz_click_wheel, "field 'mClickWheelView'", PlayerClickWheel.class);
    target.mPtzDrawer = Utils.findRequiredView(source, R.id.ptz_drawer, "field 'mPtzDrawer'");
    target.mPlayBackDrawer = Utils.findRequiredView(source, R.id.is_playback_mode_display, "field 'mPlayBackDrawer'");
    target.mPlayBackControl = Utils.findRequiredViewAsType(source, R.id.playback_control, "field 'mPlayBackControl'", PlayerPlaybackControl.class);
    target.mDateAndTimePicker = Utils.findRequiredViewAsType(source, R.id.date_time_picker, "field 'mDateAndTimePicker'", WheeliOSLikeDateTimePicker.class);
    target.mCameraListContainer = Utils.findRequiredViewAsType(source, R.id.camera_list_container, "field 'mCameraListContainer'", PlayerCameraListView.class);
    target.mZoomIn = Utils.findRequiredView(source, R.id.ptz_control_zoom_in, "field 'mZoomIn'");
    target.mZoomOut = Utils.findRequiredView(source, R.id.ptz_control_zoom_out, "field 'mZoomOut'");

    Context context = source.getContext();
    // Utils.getFloat needs these resources declared as float-typed values; any other type makes it
    // throw Resources.NotFoundException.
    target.mDisableAlpha = Utils.getFloat(context, R.dimen.ptz_disable_alpha);
    target.mEnableAlpha = Utils.getFloat(context, R.dimen.ptz_enable_alpha);

  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a failure part way through still leaves the binding marked as
    // released.
    this.target = null;

    // Nulling the fields lets the fragment drop its view hierarchy while the fragment object lives
    // on.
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

    // The anonymous listeners capture target, so they must be removed from the views as well, or
    // the views would still reach the fragment.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    optionsButtonView.setOnClickListener(null);
    optionsButtonView = null;
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
  }
}
