/*
 * Sets the three @Inject fields of SetAlarmLocationFragment from Dagger providers. injectMembers
 * takes one value from each provider and assigns it through the static helpers, which write the
 * package-private fields directly and so need the same package.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SetAlarmLocationFragment_MembersInjector implements MembersInjector<SetAlarmLocationFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SetAlarmLocationFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Calls get() on every provider for each injection; whether instances are shared depends on how
   * the component scopes them.
   */
  @Override
  public void injectMembers(SetAlarmLocationFragment instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectDbAdapter(SetAlarmLocationFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectAlarmRepository(SetAlarmLocationFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectOkHttpClient(SetAlarmLocationFragment instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
