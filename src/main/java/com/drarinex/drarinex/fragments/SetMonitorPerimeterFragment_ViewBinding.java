/*
 * Connects a SetMonitorPerimeterFragment to its inflated layout. The constructor looks up each
 * view by id, stores it in the fragment's fields, and routes clicks on the two option views to the
 * fragment's handlers; unbind reverses all of that. The two option views are also kept here, so
 * unbind can detach their listeners after the fragment fields are cleared.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SetMonitorPerimeterFragment_ViewBinding implements Unbinder {
  private SetMonitorPerimeterFragment target;

  private View useThisDeviceView;

  private View dontUseThisDeviceView;

  @UiThread
  public SetMonitorPerimeterFragment_ViewBinding(final SetMonitorPerimeterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.use_this_device, "field 'useThisDevice' and method 'onUseThisDeviceClicked'");
    target.useThisDevice = view;
    useThisDeviceView = view;
    // The debouncing listener drops a very quick second tap before it reaches
    // onUseThisDeviceClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseThisDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_use_this_device, "field 'dontUseThisDevice' and method 'onDontUseThisDeviceClicked'");
    target.dontUseThisDevice = view;
    dontUseThisDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDontUseThisDeviceClicked();
      }
    });
    target.monitorPerimeterHint = Utils.findRequiredViewAsType(source, R.id.monitor_perimeter_hint, "field 'monitorPerimeterHint'", TextView.class);
    target.yesTick = Utils.findRequiredView(source, R.id.yes_tick, "field 'yesTick'");
    target.noTick = Utils.findRequiredView(source, R.id.no_tick, "field 'noTick'");
    // The list is built from fresh lookups of the same ids, so it holds the same view objects as
    // yesTick and noTick.
    target.visibles = Utils.listOf(
        Utils.findRequiredView(source, R.id.yes_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.no_tick, "field 'visibles'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMonitorPerimeterFragment target = this.target;
    // unbind works once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.useThisDevice = null;
    target.dontUseThisDevice = null;
    target.monitorPerimeterHint = null;
    target.yesTick = null;
    target.noTick = null;
    target.visibles = null;

    useThisDeviceView.setOnClickListener(null);
    useThisDeviceView = null;
    dontUseThisDeviceView.setOnClickListener(null);
    dontUseThisDeviceView = null;
  }
}
