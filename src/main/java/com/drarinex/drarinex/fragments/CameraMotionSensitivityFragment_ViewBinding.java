/*
 * Connects a motion-sensitivity camera fragment to its layout: five tick views from lowest to
 * high, five clickable level views wired to the fragment's handlers, and two five-item lists
 * grouping the level views and the tick views. Both lists run lowest, lower, low, medium, high, so
 * the same index names the same level in each; index 3 is medium in both. Every lookup is
 * required, so the constructor throws if any id is missing, and unbind undoes all of it once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;

import com.drarinex.drarinex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CameraMotionSensitivityFragment_ViewBinding implements Unbinder {
  private CameraMotionSensitivityFragment target;

  /**
   * The five view fields exist only so unbind can remove their click listeners.
   */
  private View sensitivityLowestView;

  private View sensitivityLowerView;

  private View sensitivityLowView;

  private View sensitivityMediumView;

  private View sensitivityHighView;

  public CameraMotionSensitivityFragment_ViewBinding(final CameraMotionSensitivityFragment target,
      View source) {
    this.target = target;

    View view;
    // The individual tick fields come first; the ticks list below refers to the same objects.
    target.mLowestTick = Utils.findRequiredView(source, R.id.lowest_tick, "field 'mLowestTick'");
    target.mLowerTick = Utils.findRequiredView(source, R.id.lower_tick, "field 'mLowerTick'");
    target.mLowTick = Utils.findRequiredView(source, R.id.low_tick, "field 'mLowTick'");
    target.mMediumTick = Utils.findRequiredView(source, R.id.medium_tick, "field 'mMediumTick'");
    target.mHighTick = Utils.findRequiredView(source, R.id.high_tick, "field 'mHighTick'");
    // The description string names the handler, so a missing view reports which method could not
    // be bound.
    view = Utils.findRequiredView(source, R.id.sensitivity_lowest_view, "method 'onSensitivityLowestClick$Drarinex_productionRelease'");
    sensitivityLowestView = view;
    // Debouncing keeps a burst of taps from calling the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSensitivityLowestClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitivity_lower_view, "method 'onSensitivityLowerClick$Drarinex_productionRelease'");
    sensitivityLowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSensitivityLowerClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitivity_low_view, "method 'onSensitivityLowClick$Drarinex_productionRelease'");
    sensitivityLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSensitivityLowClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitivity_medium_view, "method 'onSensitivityMediumClick$Drarinex_productionRelease'");
    sensitivityMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSensitivityMediumClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensitivity_high_view, "method 'onSensitivityHighClick$Drarinex_productionRelease'");
    sensitivityHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSensitivityHighClick$Drarinex_productionRelease();
      }
    });
    // Filtering nulls never drops anything here, because each required lookup either returns a
    // view or throws, so the list has five entries.
    target.disabledIfProcessing = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.sensitivity_lowest_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.sensitivity_lower_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.sensitivity_low_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.sensitivity_medium_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.sensitivity_high_view, "field 'disabledIfProcessing'"));
    // Order must match disabledIfProcessing: entry 0 is the lowest tick and entry 4 the high tick.
    target.ticks = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.lowest_tick, "field 'ticks'"), 
        Utils.findRequiredView(source, R.id.lower_tick, "field 'ticks'"), 
        Utils.findRequiredView(source, R.id.low_tick, "field 'ticks'"), 
        Utils.findRequiredView(source, R.id.medium_tick, "field 'ticks'"), 
        Utils.findRequiredView(source, R.id.high_tick, "field 'ticks'"));
  }

  @Override
  public void unbind() {
    CameraMotionSensitivityFragment target = this.target;
    // Checked before any field is touched, so unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are nulled; the views themselves stay in the layout.
    target.mLowestTick = null;
    target.mLowerTick = null;
    target.mLowTick = null;
    target.mMediumTick = null;
    target.mHighTick = null;
    target.disabledIfProcessing = null;
    target.ticks = null;

    // Each listener is removed before its field is dropped; doing it afterwards would leave no
    // reference through which to reach the view.
    sensitivityLowestView.setOnClickListener(null);
    sensitivityLowestView = null;
    sensitivityLowerView.setOnClickListener(null);
    sensitivityLowerView = null;
    sensitivityLowView.setOnClickListener(null);
    sensitivityLowView = null;
    sensitivityMediumView.setOnClickListener(null);
    sensitivityMediumView = null;
    sensitivityHighView.setOnClickListener(null);
    sensitivityHighView = null;
  }
}
