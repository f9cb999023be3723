/*
 * Connects a camera-exposure fragment to its layout. It stores the progress bar, wires the three
 * exposure choice views to the fragment's click handlers, and groups those same three views into a
 * list the fragment can disable while busy. The constructor must run against the inflated layout
 * before any of these fields are read, and unbind reverses every step once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.widget.ProgressBar;

import com.drarinex.drarinex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CameraExposureFragment_ViewBinding implements Unbinder {
  private CameraExposureFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment itself does not hold this
   * view.
   */
  private View exposure50View;

  private View exposure60View;

  private View exposureOutdoorView;

  public CameraExposureFragment_ViewBinding(final CameraExposureFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the field in the message, so a mismatched layout
    // fails here rather than later.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_exposure, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.exposure50_view, "method 'onExposure50Click$Drarinex_productionRelease'");
    exposure50View = view;
    // The debouncing listener suppresses quick repeat clicks, so one tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExposure50Click$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.exposure60_view, "method 'onExposure60Click$Drarinex_productionRelease'");
    exposure60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExposure60Click$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.exposure_outdoor_view, "method 'onExposureOutdoorClick$Drarinex_productionRelease'");
    exposureOutdoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExposureOutdoorClick$Drarinex_productionRelease();
      }
    });
    // The views are looked up again by id, so the list holds the same three view objects in the
    // order 50, 60, outdoor; since each lookup is required, no null is ever filtered out.
    target.disabledIfProcessing = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.exposure50_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.exposure60_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.exposure_outdoor_view, "field 'disabledIfProcessing'"));
  }

  @Override
  public void unbind() {
    CameraExposureFragment target = this.target;
    // Clearing target before the rest makes a second call fail fast instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.disabledIfProcessing = null;

    // Removing the listeners stops the views from keeping the fragment reachable after it is
    // unbound.
    exposure50View.setOnClickListener(null);
    exposure50View = null;
    exposure60View.setOnClickListener(null);
    exposure60View = null;
    exposureOutdoorView.setOnClickListener(null);
    exposureOutdoorView = null;
  }
}
