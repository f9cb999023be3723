/*
 * Connects SetAlarmSoundFragment's fields to views in its inflated layout and routes clicks on the
 * siren, bell and test views to the fragment's handlers. The constructor must run after inflation
 * and be given the root view. unbind undoes the binding once and throws on a second call.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SetAlarmSoundFragment_ViewBinding implements Unbinder {
  private SetAlarmSoundFragment target;

  private View viewAlarmSiren;

  private View viewTest;

  private View viewAlarmBell;

  @UiThread
  public SetAlarmSoundFragment_ViewBinding(final SetAlarmSoundFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.alarm_siren, "field 'alarmSiren' and method 'on5MinutesClicked'");
    target.alarmSiren = view;
    viewAlarmSiren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on5MinutesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.test, "field 'test' and method 'onCreateNotificationClicked'");
    target.test = view;
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateNotificationClicked();
      }
    });
    target.alarmSirenTick = Utils.findRequiredView(source, R.id.siren_tick, "field 'alarmSirenTick'");
    target.alarmBellTick = Utils.findRequiredView(source, R.id.bell_tick, "field 'alarmBellTick'");
    view = Utils.findRequiredView(source, R.id.alarm_bell, "field 'alarmBell' and method 'on15MinutesClicked'");
    target.alarmBell = view;
    viewAlarmBell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on15MinutesClicked();
      }
    });
    // The tick views are looked up again to build visibles, so the list holds the same views as
    // alarmSirenTick and alarmBellTick, with the siren first.
    target.visibles = Utils.listOf(
        Utils.findRequiredView(source, R.id.siren_tick, "field 'visibles'"), 
        Utils.findRequiredView(source, R.id.bell_tick, "field 'visibles'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAlarmSoundFragment target = this.target;
    // Nulling target first makes any second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmSiren = null;
    target.test = null;
    target.alarmSirenTick = null;
    target.alarmBellTick = null;
    target.alarmBell = null;
    target.visibles = null;

    // Only the three clickable views had listeners, so only they are detached; the ticks never had
    // any.
    viewAlarmSiren.setOnClickListener(null);
    viewAlarmSiren = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewAlarmBell.setOnClickListener(null);
    viewAlarmBell = null;
  }
}
