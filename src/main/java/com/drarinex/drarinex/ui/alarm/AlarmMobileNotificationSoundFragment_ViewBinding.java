/*
 * Connects the views of AlarmMobileNotificationSoundFragment's layout to its fields and click
 * handlers, and takes those connections apart again in unbind. The constructor looks up every view
 * in source by id. It keeps its own references to the three clickable views so their listeners can
 * be removed later, and it puts both tick views into the visibles list. unbind may run only once;
 * a second call throws.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmMobileNotificationSoundFragment_ViewBinding implements Unbinder {
  private AlarmMobileNotificationSoundFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View alarmSirenView;

  private View testView;

  private View alarmBellView;

  public AlarmMobileNotificationSoundFragment_ViewBinding(
      final AlarmMobileNotificationSoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field and method in that error. A click on the siren view goes to on5MinutesClicked.
    view = Utils.findRequiredView(source, R.id.alarm_siren, "field 'alarmSiren' and method 'on5MinutesClicked'");
    target.alarmSiren = view;
    alarmSirenView = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on5MinutesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.test, "field 'test' and method 'onCreateNotificationClicked'");
    target.test = view;
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateNotificationClicked();
      }
    });
    target.alarmSirenTick = Utils.findRequiredView(source, R.id.alarm_siren_tick, "field 'alarmSirenTick'");
    target.alarmBellTick = Utils.findRequiredView(source, R.id.alarm_bell_tick, "field 'alarmBellTick'");
    // A click on the bell view goes to on15MinutesClicked.
    view = Utils.findRequiredView(source, R.id.alarm_bell, "field 'alarmBell' and method 'on15MinutesClicked'");
    target.alarmBell = view;
    alarmBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on15MinutesClicked();
      }
    });

    // The same two tick views are looked up again and gathered into visibles. listFilteringNull
    // drops nulls, but these required lookups throw instead of returning null.
    target.visibles = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.alarm_siren_tick, "field 'visibles'"),
      Utils.findRequiredView(source, R.id.alarm_bell_tick, "field 'visibles'")
    );
  }

  @Override
  public void unbind() {
    AlarmMobileNotificationSoundFragment target = this.target;
    // Clearing target straight away is what makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmSiren = null;
    target.test = null;
    target.alarmSirenTick = null;
    target.alarmBellTick = null;
    target.alarmBell = null;
    target.visibles = null;

    alarmSirenView.setOnClickListener(null);
    alarmSirenView = null;
    testView.setOnClickListener(null);
    testView = null;
    alarmBellView.setOnClickListener(null);
    alarmBellView = null;
  }
}
