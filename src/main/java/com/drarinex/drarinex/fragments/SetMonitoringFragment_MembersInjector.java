/*
 * Copies a DBAdapter, DrarinexPreferences and AlarmRepository from their providers into the
 * @Inject fields of a SetMonitoringFragment. injectMembers calls each provider once per injection,
 * in field order. It hands each result to a static setter that writes the package-private field
 * directly, so the setters can also be called one at a time.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * An injector for {@link com.drarinex.drarinex.fragments.SetMonitoringFragment}
 */
public final class SetMonitoringFragment_MembersInjector implements MembersInjector<SetMonitoringFragment> {

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public SetMonitoringFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public void injectMembers(SetMonitoringFragment instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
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
