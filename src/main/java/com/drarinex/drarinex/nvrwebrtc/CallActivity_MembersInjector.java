/*
 * Dagger members injector for CallActivity: injectMembers takes one instance from each provider,
 * RestSignalClient first and then HubAPIClient, and assigns them to the activity's package-visible
 * fields. The static setters assign each field on its own, and work because this class shares
 * CallActivity's package.
 */
package com.drarinex.drarinex.nvrwebrtc;

import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  private final Provider<RestSignalClient> restSignalClientProvider;

  private final Provider<HubAPIClient> hubAPIClientProvider;

  public CallActivity_MembersInjector(
      Provider<RestSignalClient> restSignalClientProvider,
      Provider<HubAPIClient> hubAPIClientProvider) {
    this.restSignalClientProvider = restSignalClientProvider;
    this.hubAPIClientProvider = hubAPIClientProvider;
  }

  @Override
  public void injectMembers(CallActivity instance) {
    injectRestSignalClient(instance, restSignalClientProvider.get());
    injectHubAPIClient(instance, hubAPIClientProvider.get());
  }

  public static void injectRestSignalClient(
      CallActivity instance, RestSignalClient restSignalClient) {
    instance.restSignalClient = restSignalClient;
  }

  public static void injectHubAPIClient(
      CallActivity instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }
}
