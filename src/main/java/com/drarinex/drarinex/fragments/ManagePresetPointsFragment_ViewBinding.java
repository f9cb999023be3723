/*
 * Finds ManagePresetPointsFragment's start point row, its label, the preset list layout and the
 * progress bar by id, and writes them into its fields. The start point row also gets a debouncing
 * click listener that calls onStartPointItemClicked$Drarinex_productionRelease on the fragment.
 * That row is kept in startPointItemView so unbind can detach the listener. unbind nulls all four
 * fields and throws if called a second time.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class ManagePresetPointsFragment_ViewBinding implements Unbinder {
  private ManagePresetPointsFragment target;

  private View startPointItemView;

  @UiThread
  public ManagePresetPointsFragment_ViewBinding(final ManagePresetPointsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView is used first because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.preset_point_start_point_item, "field 'mStartPointItem' and method 'onStartPointItemClicked$Drarinex_productionRelease'");
    target.mStartPointItem = Utils.castView(view, R.id.preset_point_start_point_item, "field 'mStartPointItem'", LinearLayout.class);
    startPointItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartPointItemClicked$Drarinex_productionRelease();
      }
    });
    target.mStartPoint = Utils.findRequiredViewAsType(source, R.id.preset_point_start_point, "field 'mStartPoint'", TextView.class);
    target.mPresetPointListLayout = Utils.findRequiredViewAsType(source, R.id.presetpoint_layout_list, "field 'mPresetPointListLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.preset_point_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePresetPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartPointItem = null;
    target.mStartPoint = null;
    target.mPresetPointListLayout = null;
    target.mProgressBar = null;

    // Removes the listener so the row no longer reaches the fragment once bindings are cleared.
    startPointItemView.setOnClickListener(null);
    startPointItemView = null;
  }
}
