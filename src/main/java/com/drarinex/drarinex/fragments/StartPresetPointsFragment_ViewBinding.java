/*
 * Binds a preset-point fragment's layout, home indicator and progress bar, and routes clicks on
 * the home-position layout to onHomePositionClicked$Drarinex_productionRelease. The constructor
 * does the lookups and attaches the click listener. unbind clears the fields and detaches that
 * listener, and it throws if called a second time.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class StartPresetPointsFragment_ViewBinding implements Unbinder {
  private StartPresetPointsFragment target;

  /**
   * Kept so that unbind can remove the click listener, because the fragment holds no field for
   * this view.
   */
  private View homePositionView;

  public StartPresetPointsFragment_ViewBinding(final StartPresetPointsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPresetPointListLayout = Utils.findRequiredViewAsType(source, R.id.preset_point_layout_id, "field 'mPresetPointListLayout'", LinearLayout.class);
    target.mHomePositionStartUpIndicator = Utils.findRequiredViewAsType(source, R.id.home_position_id, "field 'mHomePositionStartUpIndicator'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_id, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.home_position_layout_id, "method 'onHomePositionClicked$Drarinex_productionRelease'");
    homePositionView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // starts only one home-position action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomePositionClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    StartPresetPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPresetPointListLayout = null;
    target.mHomePositionStartUpIndicator = null;
    target.mProgressBar = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    homePositionView.setOnClickListener(null);
    homePositionView = null;
  }
}
