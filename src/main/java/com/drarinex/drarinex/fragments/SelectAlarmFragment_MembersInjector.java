/*
 * Assigns the five @Inject fields of SelectAlarmFragment. injectMembers takes one instance from
 * each provider, in the order event bus, preferences, DBAdapter, API client, AlarmRepository, and
 * writes it into the matching package-visible field through a static helper. Each helper performs
 * a single assignment and can be called on its own.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectAlarmFragment_MembersInjector implements MembersInjector<SelectAlarmFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  /**
   * Each provider is only stored here and is not queried until injectMembers runs.
   */
  public SelectAlarmFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.apiClientProvider = apiClientProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  /**
   * A fresh get() is made on every call, so whether dependencies are shared between fragments
   * depends on each provider's scope.
   */
  @Override
  public void injectMembers(SelectAlarmFragment instance) {
    injectBus(instance, busProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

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
