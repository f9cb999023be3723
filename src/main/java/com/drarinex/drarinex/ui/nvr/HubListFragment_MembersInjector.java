/*
 * Puts a HubAPIClient and a DBAdapter into a HubListFragment's fields. injectMembers takes one
 * instance from each provider per call and passes it to the static setter for that field. The
 * static setters can also be called on their own.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HubListFragment_MembersInjector implements MembersInjector<HubListFragment> {
  private final Provider<HubAPIClient> hubAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public HubListFragment_MembersInjector(Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(HubListFragment instance) {
    // The order is fixed: API client first, database adapter second, one provider get each.
    injectHubAPIClient(instance, hubAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectHubAPIClient(HubListFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(HubListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
