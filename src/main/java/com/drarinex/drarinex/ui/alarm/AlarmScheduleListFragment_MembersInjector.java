package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Dagger calls these setters on an instance that already exists. They assign fields directly, so
 * those fields must not be private.
 */
public final class AlarmScheduleListFragment_MembersInjector implements MembersInjector<AlarmScheduleListFragment> {
  public static void injectPreferences(AlarmScheduleListFragment instance,
      DrarinexPreferences preferences) {
    // The injected preferences go into the field named preferences1, not one named preferences.
    instance.preferences1 = preferences;
  }

  public static void injectAlarmRepository(AlarmScheduleListFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
