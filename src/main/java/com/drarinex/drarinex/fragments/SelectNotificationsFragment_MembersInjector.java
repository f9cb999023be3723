package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Dagger assigns the three fields directly, so they must stay non-private. The fragment's inject()
 * triggers this.
 */
public final class SelectNotificationsFragment_MembersInjector implements MembersInjector<SelectNotificationsFragment> {
  public static void setDrarinexPreferences(SelectNotificationsFragment instance, DrarinexPreferences drarinexPreferences) {
    instance.drarinexPreferences = drarinexPreferences;
  }

  public static void setAlarmRepository(SelectNotificationsFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void setDbAdapter(SelectNotificationsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
