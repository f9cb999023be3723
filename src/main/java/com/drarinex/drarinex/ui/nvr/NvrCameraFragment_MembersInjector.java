/*
 * Assigns a HubAPIClient and a DBAdapter to a NvrCameraFragment's fields. injectMembers gets one
 * instance from each provider per call and passes it to the matching static setter. Each setter
 * can also set its single field alone.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrCameraFragment_MembersInjector implements MembersInjector<NvrCameraFragment> {
  private final Provider<HubAPIClient> hubAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public NvrCameraFragment_MembersInjector(Provider<HubAPIClient> hubAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.hubAPIClientProvider = hubAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(NvrCameraFragment instance) {
    // Sets the API client before the database adapter, with one get call per provider on each
    // injection.
    injectHubAPIClient(instance, hubAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectHubAPIClient(NvrCameraFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(NvrCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
