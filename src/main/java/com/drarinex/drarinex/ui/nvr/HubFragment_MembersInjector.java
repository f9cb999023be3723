/*
 * Gives a HubFragment its HubAPIClient and DBAdapter by assigning them to the fragment's fields.
 * injectMembers gets one instance from each provider per call and passes it to the matching static
 * method. Each static method can also be used alone to set a single field.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HubFragment_MembersInjector implements MembersInjector<HubFragment> {
  private final Provider<HubAPIClient> hubAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public HubFragment_MembersInjector(Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(HubFragment instance) {
    // The API client is assigned first, then the database adapter; each provider is queried once
    // per injection.
    injectHubAPIClient(instance, hubAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectHubAPIClient(HubFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(HubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
