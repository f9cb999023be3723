package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * An injector for {@link com.drarinex.drarinex.fragments.SetMonitoringFragment}
 */
public final class SetMonitoringFragment_MembersInjector implements MembersInjector<SetMonitoringFragment> {

  public SetMonitoringFragment_MembersInjector() {
  }

  public static void injectDbAdapter(SetMonitoringFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(SetMonitoringFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAlarmRepository(SetMonitoringFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
