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
 * Binds the name, delete button and start-up indicator of a preset point row, with the delete click,
 * as ButterKnife generates it.
 */
public class ManagePresetPointsFragment$ViewHolder_ViewBinding implements Unbinder {
  private ManagePresetPointsFragment.ViewHolder target;

  private View deletePresetPointView;

  @UiThread
  public ManagePresetPointsFragment$ViewHolder_ViewBinding(final ManagePresetPointsFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.presetPointName = Utils.findRequiredViewAsType(source, R.id.preset_point_name, "field 'presetPointName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_preset_point, "field 'deletePresetPoint' and method 'onDeletePresetPointClicked$Drarinex_productionRelease'");
    target.deletePresetPoint = Utils.castView(view, R.id.delete_preset_point, "field 'deletePresetPoint'", ImageView.class);
    deletePresetPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePresetPointClicked$Drarinex_productionRelease();
      }
    });
    target.startUpIndicator = Utils.findRequiredViewAsType(source, R.id.start_up_indicator, "field 'startUpIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePresetPointsFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presetPointName = null;
    target.deletePresetPoint = null;
    target.startUpIndicator = null;

    deletePresetPointView.setOnClickListener(null);
    deletePresetPointView = null;
  }
}
