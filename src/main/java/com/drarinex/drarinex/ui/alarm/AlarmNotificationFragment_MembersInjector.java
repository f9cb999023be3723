package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Static setters that assign the fragment's injected fields directly. Those fields must stay
 * non-private for this to compile.
 */
public final class AlarmNotificationFragment_MembersInjector implements MembersInjector<AlarmNotificationFragment> {
  public static void injectPreferences(AlarmNotificationFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAlarmRepository(AlarmNotificationFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
