/*
 * Injects a single hub API client into the video fragment, fetching it from the provider each time
 * injectMembers runs.
 */
package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrVideoFragment_MembersInjector implements MembersInjector<NvrVideoFragment> {
  @Override
  public void injectMembers(final NvrVideoFragment instance) {
    injectHubAPIClient(instance, hubAPIClientProvider.get());
  }

  private Provider<HubAPIClient> hubAPIClientProvider;

  public NvrVideoFragment_MembersInjector(Provider<HubAPIClient> hubAPIClientProvider) {
    this.hubAPIClientProvider = hubAPIClientProvider;
  }

  public static void injectHubAPIClient(final NvrVideoFragment instance,
      HubAPIClient hubAPIClient) {
    // Direct field write, so mHubAPIClient must stay accessible from this package.
    instance.mHubAPIClient = hubAPIClient;
  }
}
