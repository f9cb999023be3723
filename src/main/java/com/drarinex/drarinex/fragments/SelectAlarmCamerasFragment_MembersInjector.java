/*
 * Fills the three @Inject fields of SelectAlarmCamerasFragment from providers. injectMembers asks
 * each provider for an instance, in the order DBAdapter, AlarmRepository, preferences, and writes
 * it directly into the package-visible field. Each static helper performs a single assignment and
 * can be called alone.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectAlarmCamerasFragment_MembersInjector implements MembersInjector<SelectAlarmCamerasFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public SelectAlarmCamerasFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SelectAlarmCamerasFragment instance) {
    // get() is called anew on every injection, so whether fragments share an instance depends on
    // how each provider is scoped.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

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
