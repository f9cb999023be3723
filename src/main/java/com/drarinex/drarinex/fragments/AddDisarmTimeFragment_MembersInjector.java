/*
 * Dagger members injector that fills the five @Inject fields of AddDisarmTimeFragment from their
 * providers. Each call to injectMembers asks every provider for a value once, then assigns it
 * through a static setter. The fields are package-visible, which is why these setters can reach
 * them from this class in the same package.
 */
package com.drarinex.drarinex.fragments;

import android.content.ContentResolver;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDisarmTimeFragment_MembersInjector
    implements MembersInjector<AddDisarmTimeFragment> {
  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AddDisarmTimeFragment_MembersInjector(
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public void injectMembers(AddDisarmTimeFragment instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  /**
   * The static setters let one field be set with a given value without building the whole
   * injector.
   */
  public static void injectApiClient(AddDisarmTimeFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectPreferences(AddDisarmTimeFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(AddDisarmTimeFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectContentResolver(AddDisarmTimeFragment instance,
      ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectAlarmRepository(AddDisarmTimeFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
