/*
 * Sets the five injected dependencies of SelectHubFragment. The constructor keeps one provider per
 * dependency; injectMembers takes one value from each provider in turn and assigns it through the
 * matching static method, which writes straight into the fragment's package-visible field. The NSD
 * manager is not among them, since the fragment reads that itself in onCreate.
 */
package com.drarinex.drarinex.fragments;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SelectHubFragment_MembersInjector implements MembersInjector<SelectHubFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public SelectHubFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.hubApiClientProvider = hubApiClientProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public void injectMembers(SelectHubFragment instance) {
    // Each call fetches a fresh value from its provider, so whether instances are shared depends
    // on how the providers are scoped.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectHubApiClient(instance, hubApiClientProvider.get());
    injectHttpClient(instance, httpClientProvider.get());
  }

  /**
   * Static, so a single field can be set without building the injector.
   */
  public static void injectDbAdapter(
      SelectHubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(
      SelectHubFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectConnectivityManager(
      SelectHubFragment instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectHubApiClient(
      SelectHubFragment instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  public static void injectHttpClient(
      SelectHubFragment instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }
}
