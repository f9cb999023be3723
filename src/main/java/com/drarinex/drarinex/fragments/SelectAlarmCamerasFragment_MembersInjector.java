package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class SelectAlarmCamerasFragment_MembersInjector implements MembersInjector<SelectAlarmCamerasFragment> {
  public static void injectDbAdapter(SelectAlarmCamerasFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectAlarmRepository(SelectAlarmCamerasFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectPreferences(SelectAlarmCamerasFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
