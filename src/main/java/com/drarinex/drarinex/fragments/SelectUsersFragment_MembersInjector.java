/*
 * Fills the fragment's five injected fields from providers. injectMembers asks each provider for a
 * value on every call and assigns apiClient, preferences, dbAdapter, alarmRepository and
 * inputMethodManager in that order. The static setters can each assign one field on its own. Those
 * fields are package-private in the fragment, so this class must stay in the same package.
 */
package com.drarinex.drarinex.fragments;

import android.view.inputmethod.InputMethodManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectUsersFragment_MembersInjector implements MembersInjector<SelectUsersFragment> {
  /**
   * The providers are only stored here; no value is fetched until injectMembers runs.
   */
  public SelectUsersFragment_MembersInjector(Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<InputMethodManager> inputMethodManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  /**
   * Overwrites whatever the fields already hold, so calling it again replaces them with what the
   * providers return next.
   */
  @Override
  public void injectMembers(SelectUsersFragment instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectInputMethodManager(instance, inputMethodManagerProvider.get());
  }

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  /**
   * Each static setter assigns one field directly, without going through a provider.
   */
  public static void injectApiClient(SelectUsersFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectPreferences(SelectUsersFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(SelectUsersFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectAlarmRepository(SelectUsersFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectInputMethodManager(SelectUsersFragment instance,
      InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }
}
