/*
 * Connects a SetMonitoringFragment to its inflated layout. The constructor finds the three option
 * rows, their three labels and the three ticks by id, stores them in the fragment, and routes each
 * row's clicks to its handler. unbind clears every field and detaches the row listeners. The rows
 * are kept in their own fields here because unbind needs them after the fragment's fields have
 * been nulled.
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

public class SetMonitoringFragment_ViewBinding implements Unbinder {
  private SetMonitoringFragment target;

  private View delay5MinutesView;

  private View delay15MinutesView;

  private View delay30MinutesView;

  @UiThread
  public SetMonitoringFragment_ViewBinding(final SetMonitoringFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout, with the description naming the
    // field and click method involved. The 5-minute row feeds both delay5MinutesTextItem and
    // on5MinutesClicked.
    view = Utils.findRequiredView(source, R.id.delay_5minutes_item, "field 'delay5MinutesTextItem' and method 'on5MinutesClicked'");
    target.delay5MinutesTextItem = view;
    delay5MinutesView = view;
    // Debouncing drops a very quick second tap before it reaches on5MinutesClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on5MinutesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delay_15minutes_item, "field 'delay15MinutesTextItem' and method 'on15MinutesClicked'");
    target.delay15MinutesTextItem = view;
    delay15MinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on15MinutesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delay_30minutes_item, "field 'delay30MinutesTextItem' and method 'on30MinutesClicked'");
    target.delay30MinutesTextItem = view;
    delay30MinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on30MinutesClicked();
      }
    });
    // Labels are looked up as TextView so onCreateView can set their text; a view of another type
    // fails here with an exception.
    target.delay5MinutesText = Utils.findRequiredViewAsType(source, R.id.delay_5minutes, "field 'delay5MinutesText'", TextView.class);
    target.delay15MinutesText = Utils.findRequiredViewAsType(source, R.id.delay_15minutes, "field 'delay15MinutesText'", TextView.class);
    target.delay30MinutesText = Utils.findRequiredViewAsType(source, R.id.delay_30minutes, "field 'delay30MinutesText'", TextView.class);
    target.min5Tick = Utils.findRequiredView(source, R.id.min_5_tick, "field 'min5Tick'");
    target.min15Tick = Utils.findRequiredView(source, R.id.min_15_tick, "field 'min15Tick'");
    target.min30Tick = Utils.findRequiredView(source, R.id.min_30_tick, "field 'min30Tick'");
    // The same three tick ids are looked up again, so the list holds the same views as min5Tick,
    // min15Tick and min30Tick, in 5, 15, 30 order.
    target.visibles = Utils.listOf(
        Utils.findRequiredView(source, R.id.min_5_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.min_15_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.min_30_tick, "field 'visibles'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMonitoringFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delay5MinutesTextItem = null;
    target.delay15MinutesTextItem = null;
    target.delay30MinutesTextItem = null;
    target.delay5MinutesText = null;
    target.delay15MinutesText = null;
    target.delay30MinutesText = null;
    target.min5Tick = null;
    target.min15Tick = null;
    target.min30Tick = null;
    target.visibles = null;

    // Listeners are removed from the stored rows so that they no longer hold the fragment after
    // unbinding.
    delay5MinutesView.setOnClickListener(null);
    delay5MinutesView = null;
    delay15MinutesView.setOnClickListener(null);
    delay15MinutesView = null;
    delay30MinutesView.setOnClickListener(null);
    delay30MinutesView = null;
  }
}
