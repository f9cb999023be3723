/*
 * Gives a NvrDebugFragment four dependencies, a RestSignalClient, a HubAPIClient, a DBAdapter and
 * the platform ConnectivityManager, by assigning them to the fragment's fields. injectMembers
 * takes one instance from each provider per call and passes it to the matching static method. Each
 * static method sets one field and can be used alone.
 */
package com.drarinex.drarinex.ui.nvr;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrDebugFragment_MembersInjector implements MembersInjector<NvrDebugFragment> {
  /**
   * Supplies the RestSignalClient, which injectSignalClient stores in the fragment's field named
   * client.
   */
  private final Provider<RestSignalClient> signalClientProvider;

  private final Provider<HubAPIClient> hubAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Supplies the platform ConnectivityManager, injected like the app's own dependencies.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NvrDebugFragment_MembersInjector(Provider<RestSignalClient> signalClientProvider,
      Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.signalClientProvider = signalClientProvider;
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public void injectMembers(NvrDebugFragment instance) {
    // Runs in a fixed order: signal client, API client, database adapter, then connectivity
    // manager, calling each provider's get once per injection.
    injectSignalClient(instance, signalClientProvider.get());
    injectHubAPIClient(instance, hubAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  public static void injectSignalClient(NvrDebugFragment instance, RestSignalClient signalClient) {
    // The field is named client rather than signalClient, so a search for the injection target
    // must use that name.
    instance.client = signalClient;
  }

  public static void injectHubAPIClient(NvrDebugFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(NvrDebugFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectConnectivityManager(NvrDebugFragment instance,
      ConnectivityManager connectivityManager) {
    // Only the reference is assigned; nothing here registers callbacks with the connectivity
    // manager.
    instance.connectivityManager = connectivityManager;
  }
}
