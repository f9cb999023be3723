/*
 * Dagger factory that builds a fresh AlarmViewModel on each get from four providers: database
 * adapter, preferences, alarm repository and an OkHttp client. Providers are read only inside get,
 * so nothing is built until a view model is requested.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AlarmViewModel_Factory(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AlarmViewModel get() {
    // Arguments go in constructor order. Every call runs each provider once, so the provider's
    // scope decides whether the client or adapter is shared.
    return new AlarmViewModel(dbAdapterProvider.get(), preferencesProvider.get(), alarmRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static AlarmViewModel_Factory create(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Static entry point, same as calling the constructor.
    return new AlarmViewModel_Factory(dbAdapterProvider, preferencesProvider, alarmRepositoryProvider, okHttpClientProvider);
  }
}
