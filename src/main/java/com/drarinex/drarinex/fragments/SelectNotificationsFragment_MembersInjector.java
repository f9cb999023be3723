/*
 * Supplies the fragment's three dependencies: injectMembers takes one value from each provider and
 * assigns it through the static setters, which write the fragment's package-private fields
 * directly and so must sit in the fragment's package.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectNotificationsFragment_MembersInjector implements MembersInjector<SelectNotificationsFragment> {
  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Only keeps the providers; no value is fetched until injectMembers runs, and each call to it
   * fetches again.
   */
  public SelectNotificationsFragment_MembersInjector(Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider, Provider<DBAdapter> dbAdapterProvider) {
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  /**
   * The order of the three assignments has no effect, since each setter writes a different field.
   */
  @Override
  public void injectMembers(SelectNotificationsFragment instance) {
    setDrarinexPreferences(instance, drarinexPreferencesProvider.get());
    setAlarmRepository(instance, alarmRepositoryProvider.get());
    setDbAdapter(instance, dbAdapterProvider.get());
  }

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
