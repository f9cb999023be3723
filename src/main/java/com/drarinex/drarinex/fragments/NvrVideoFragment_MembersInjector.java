/*
 * Sets the hub client field of an NvrVideoFragment from a provider, asking the provider for a
 * value each time injectMembers runs. create is a static factory equivalent to the constructor,
 * and injectHubClient sets the field with a given client directly.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrVideoFragment_MembersInjector implements MembersInjector<NvrVideoFragment> {
  private final Provider<HubAPIClient> hubClientProvider;

  public NvrVideoFragment_MembersInjector(Provider<HubAPIClient> hubClientProvider) {
    this.hubClientProvider = hubClientProvider;
  }

  public static MembersInjector<NvrVideoFragment> create(Provider<HubAPIClient> hubClientProvider) {
    return new NvrVideoFragment_MembersInjector(hubClientProvider);
  }

  @Override
  public void injectMembers(NvrVideoFragment instance) {
    injectHubClient(instance, hubClientProvider.get());
  }

  public static void injectHubClient(NvrVideoFragment instance, HubAPIClient hubClient) {
    instance.hubClient = hubClient;
  }
}
