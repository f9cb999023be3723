/*
 * Supplies a HubCameraScanFragment with a HubAPIClient and a DBAdapter by writing them straight
 * into the fragment's fields. injectMembers asks each provider for one instance per call and hands
 * it to the matching static method. The static methods also work alone, each setting one field.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HubCameraScanFragment_MembersInjector implements MembersInjector<HubCameraScanFragment> {
  private final Provider<HubAPIClient> hubAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public HubCameraScanFragment_MembersInjector(Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(HubCameraScanFragment instance) {
    // The API client is set before the database adapter, and each provider's get is called once
    // per injection.
    injectHubAPIClient(instance, hubAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectHubAPIClient(HubCameraScanFragment instance,
      HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(HubCameraScanFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
