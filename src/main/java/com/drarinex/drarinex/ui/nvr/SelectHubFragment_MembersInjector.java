/*
 * Supplies the hub-selection fragment with four dependencies: a database adapter, the system
 * ConnectivityManager, the hub API client and an OkHttp client. injectMembers gets one value from
 * each provider and passes it to a public static setter that writes the matching field, always in
 * that order.
 */
package com.drarinex.drarinex.ui.nvr;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SelectHubFragment_MembersInjector implements MembersInjector<SelectHubFragment> {
  @Override
  public void injectMembers(final SelectHubFragment instance) {
    // Each setter writes a separate field and reads none of the others, so no setter depends on
    // one that ran earlier.
    injectDBAdapter(instance, dbAdapterProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectHubAPIClient(instance, hubAPIClientProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  private Provider<DBAdapter> dbAdapterProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<HubAPIClient> hubAPIClientProvider;

  /**
   * Providers are set only in the constructor and are read only in injectMembers, once per call.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  public SelectHubFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<HubAPIClient> hubAPIClientProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static void injectDBAdapter(final SelectHubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectConnectivityManager(final SelectHubFragment instance,
      ConnectivityManager connectivityManager) {
    // Assigned directly, so each target field must be non-private and reachable from this package.
    // Renaming a field means changing its setter too.
    instance.connectivityManager = connectivityManager;
  }

  public static void injectHubAPIClient(final SelectHubFragment instance,
      HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectOkHttpClient(final SelectHubFragment instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
