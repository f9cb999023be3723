package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Member injection for the sensitivity fragment. The preferences go into the field named
 * preferences1.
 */
public final class AlarmSensitivityFragment_MembersInjector implements MembersInjector<AlarmSensitivityFragment> {
  public static void injectPreferences(AlarmSensitivityFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences1 = preferences;
  }

  public static void injectAlarmRepository(AlarmSensitivityFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
