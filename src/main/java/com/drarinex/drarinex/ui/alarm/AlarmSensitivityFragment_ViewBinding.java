/*
 * Wires the sensitivity picker of an AlarmSensitivityFragment. The constructor finds three
 * clickable text views, one each for high, medium and low, and routes their clicks to the matching
 * fragment methods through debouncing listeners. It also stores the three tick views separately
 * and as one list. unbind nulls every fragment field and removes the three click listeners, and a
 * second unbind call throws IllegalStateException.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;

import com.drarinex.drarinex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AlarmSensitivityFragment_ViewBinding implements Unbinder {
  private AlarmSensitivityFragment target;

  /**
   * Kept here, separate from the fragment's field, so unbind can still detach the listener after
   * that field is nulled.
   */
  private View highSensitivityView;

  private View mediumSensitivityView;

  private View lowSensitivityView;

  public AlarmSensitivityFragment_ViewBinding(final AlarmSensitivityFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the quoted text names both the field and the click method in
    // that error.
    view = Utils.findRequiredView(source, R.id.high_sensitivity_txt, "field 'highSensitivityText' and method 'onHighSensitivityClick$Drarinex_productionRelease'");
    target.highSensitivityText = view;
    highSensitivityView = view;
    // DebouncingOnClickListener forwards a click to doClick, and doClick calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighSensitivityClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.medium_sensitivity_txt, "field 'mediumSensitivityText' and method 'onMediumSensitivityClick$Drarinex_productionRelease'");
    target.mediumSensitivityText = view;
    mediumSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediumSensitivityClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.low_sensitivity_txt, "field 'lowSensitivityText' and method 'onLowSensitivityClick$Drarinex_productionRelease'");
    target.lowSensitivityText = view;
    lowSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLowSensitivityClick$Drarinex_productionRelease();
      }
    });
    target.highTick = Utils.findRequiredView(source, R.id.high_tick, "field 'highTick'");
    target.mediumTick = Utils.findRequiredView(source, R.id.medium_tick, "field 'mediumTick'");
    target.lowTick = Utils.findRequiredView(source, R.id.low_tick, "field 'lowTick'");
    // The list holds the ticks in the order high, low, medium, not in the order of the fields
    // above. listFilteringNull drops nulls, although each lookup here throws rather than returning
    // null.
    target.visibles = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.high_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.low_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.medium_tick, "field 'visibles'"));
  }

  @Override
  public void unbind() {
    AlarmSensitivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind call fail at the check above.
    this.target = null;

    target.highSensitivityText = null;
    target.mediumSensitivityText = null;
    target.lowSensitivityText = null;
    target.highTick = null;
    target.mediumTick = null;
    target.lowTick = null;
    target.visibles = null;

    // Listeners are removed so the views no longer call back into a fragment whose bindings are
    // cleared.
    highSensitivityView.setOnClickListener(null);
    highSensitivityView = null;
    mediumSensitivityView.setOnClickListener(null);
    mediumSensitivityView = null;
    lowSensitivityView.setOnClickListener(null);
    lowSensitivityView = null;
  }
}
