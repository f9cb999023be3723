package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

public final class SelectAlarmFragment_MembersInjector implements MembersInjector<SelectAlarmFragment> {
  public static void injectBus(SelectAlarmFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPreferences(SelectAlarmFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(SelectAlarmFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectApiClient(SelectAlarmFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAlarmRepository(SelectAlarmFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
