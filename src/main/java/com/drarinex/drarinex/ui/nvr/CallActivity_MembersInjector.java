/*
 * Fills CallActivity's two @Inject fields from Dagger providers, asking each provider for a value
 * on every injectMembers call, signal client first, then hub client.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  private final Provider<RestSignalClient> restSignalClientProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  public CallActivity_MembersInjector(Provider<RestSignalClient> restSignalClientProvider,
      Provider<HubAPIClient> hubApiClientProvider) {
    this.restSignalClientProvider = restSignalClientProvider;
    this.hubApiClientProvider = hubApiClientProvider;
  }

  @Override
  public void injectMembers(CallActivity instance) {
    injectRestSignalClient(instance, restSignalClientProvider.get());
    injectHubApiClient(instance, hubApiClientProvider.get());
  }

  /**
   * Static setters write one package-visible field each, so other injection code can set a single
   * dependency on its own.
   */
  public static void injectRestSignalClient(CallActivity instance, RestSignalClient restSignalClient) {
    instance.restSignalClient = restSignalClient;
  }

  public static void injectHubApiClient(CallActivity instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }
}
