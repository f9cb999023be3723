package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the name, start-up indicator and delete button of a start-up preset row, with the row's
 * click, as ButterKnife generates it.
 */
public class StartPresetPointsFragment$ViewHolder_ViewBinding implements Unbinder {
  private StartPresetPointsFragment.ViewHolder target;

  private View cameraPresetPointItemTouchableAreaView;

  @UiThread
  public StartPresetPointsFragment$ViewHolder_ViewBinding(final StartPresetPointsFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.presetPointName = Utils.findRequiredViewAsType(source, R.id.camera_preset_schema_text, "field 'presetPointName'", TextView.class);
    target.startUpIndicator = Utils.findRequiredViewAsType(source, R.id.camera_preset_point_start_up_indicator, "field 'startUpIndicator'", ImageView.class);
    target.deletePresetPoint = Utils.findRequiredViewAsType(source, R.id.camera_preset_point_item_delete_btn, "field 'deletePresetPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.camera_preset_point_item_touchable_area, "method 'onPresetPointItemClicked$Drarinex_productionRelease'");
    cameraPresetPointItemTouchableAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPresetPointItemClicked$Drarinex_productionRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPresetPointsFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presetPointName = null;
    target.startUpIndicator = null;
    target.deletePresetPoint = null;

    cameraPresetPointItemTouchableAreaView.setOnClickListener(null);
    cameraPresetPointItemTouchableAreaView = null;
  }
}
