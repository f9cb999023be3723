/*
 * Connects an infrared-LED camera fragment to its layout: three tick views for the auto, off and
 * on states, three clickable option views wired to the fragment's handlers, and two lists that
 * group the option views and the tick views. Both lists follow the same auto, off, on order, so
 * index i in one matches index i in the other. unbind clears everything the constructor set and
 * may be called once.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;

import com.drarinex.drarinex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CameraInfraLedFragment_ViewBinding implements Unbinder {
  private CameraInfraLedFragment target;

  /**
   * Held only for unbind, which must detach this listener.
   */
  private View infraAutoView;

  private View infraOffView;

  private View infraOnView;

  public CameraInfraLedFragment_ViewBinding(final CameraInfraLedFragment target, View source) {
    this.target = target;

    View view;
    // Plain View lookups with no cast; each throws if the id is absent from the layout.
    target.mAutoTick = Utils.findRequiredView(source, R.id.auto_tick, "field 'mAutoTick'");
    target.mOffTick = Utils.findRequiredView(source, R.id.off_tick, "field 'mOffTick'");
    target.mOnTick = Utils.findRequiredView(source, R.id.on_tick, "field 'mOnTick'");
    view = Utils.findRequiredView(source, R.id.infra_auto_view, "method 'onInfraAutoClick$Drarinex_productionRelease'");
    infraAutoView = view;
    // Debounced, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfraAutoClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.infra_off_view, "method 'onInfraOffClick$Drarinex_productionRelease'");
    infraOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfraOffClick$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.infra_on_view, "method 'onInfraOnClick$Drarinex_productionRelease'");
    infraOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfraOnClick$Drarinex_productionRelease();
      }
    });
    // Indexes 0, 1 and 2 are the auto, off and on option views, the same objects wired above,
    // looked up again.
    target.disabledIfProcessing = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.infra_auto_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.infra_off_view, "field 'disabledIfProcessing'"), 
        Utils.findRequiredView(source, R.id.infra_on_view, "field 'disabledIfProcessing'"));
    // Same three tick objects as mAutoTick, mOffTick and mOnTick, in matching order.
    target.visibles = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.auto_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.off_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.on_tick, "field 'visibles'"));
  }

  @Override
  public void unbind() {
    CameraInfraLedFragment target = this.target;
    // A second unbind throws here because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoTick = null;
    target.mOffTick = null;
    target.mOnTick = null;
    target.disabledIfProcessing = null;
    target.visibles = null;

    infraAutoView.setOnClickListener(null);
    infraAutoView = null;
    infraOffView.setOnClickListener(null);
    infraOffView = null;
    infraOnView.setOnClickListener(null);
    infraOnView = null;
  }
}
