/*
 * Connects AlarmMonitorPerimeterFragment's views to its fields and click handlers. The two choice
 * views get debouncing click listeners that call the fragment's handlers. The hint is bound as a
 * TextView, and both ticks are bound as single fields and again as the visibles list. unbind
 * clears every field and listener, and it may run only once.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmMonitorPerimeterFragment_ViewBinding implements Unbinder {
  private AlarmMonitorPerimeterFragment target;

  private View useThisDeviceView;

  private View dontUseThisDeviceView;

  public AlarmMonitorPerimeterFragment_ViewBinding(
      final AlarmMonitorPerimeterFragment target, View source) {
    this.target = target;

    View view;
    // A click on use_this_device goes to onUseThisDeviceClicked, which calls
    // updateMonitoring(true).
    view = Utils.findRequiredView(source, R.id.use_this_device, "field 'useThisDevice' and method 'onUseThisDeviceClicked'");
    target.useThisDevice = view;
    useThisDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseThisDeviceClicked();
      }
    });
    // A click on dont_use_this_device goes to onDontUseThisDeviceClicked, which calls
    // updateMonitoring(false).
    view = Utils.findRequiredView(source, R.id.dont_use_this_device, "field 'dontUseThisDevice' and method 'onDontUseThisDeviceClicked'");
    target.dontUseThisDevice = view;
    dontUseThisDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDontUseThisDeviceClicked();
      }
    });
    // findRequiredViewAsType also checks that the view is a TextView and fails with the quoted
    // description if it is not.
    target.monitorPerimeterHint = Utils.findRequiredViewAsType(source, R.id.monitor_perimeter_hint, "field 'monitorPerimeterHint'", TextView.class);
    target.yesTick = Utils.findRequiredView(source, R.id.yes_tick, "field 'yesTick'");
    target.noTick = Utils.findRequiredView(source, R.id.no_tick, "field 'noTick'");

    // Holds yes_tick and then no_tick, in the same order as the fragment's BindViews, so
    // refreshView hides both before showing one.
    target.visibles = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.yes_tick, "field 'visibles'"),
      Utils.findRequiredView(source, R.id.no_tick, "field 'visibles'")
    );
  }

  @Override
  public void unbind() {
    AlarmMonitorPerimeterFragment target = this.target;
    // target is cleared just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.useThisDevice = null;
    target.dontUseThisDevice = null;
    target.monitorPerimeterHint = null;
    target.yesTick = null;
    target.noTick = null;
    target.visibles = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    useThisDeviceView.setOnClickListener(null);
    useThisDeviceView = null;
    dontUseThisDeviceView.setOnClickListener(null);
    dontUseThisDeviceView = null;
  }
}
