/*
 * Sets a LoadingFragment's apiClient field from a provider. injectMembers pulls one client per
 * call and passes it to the static setter, which can also be called directly with a ready client.
 */
package com.drarinex.drarinex.ui.entry;

import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingFragment_MembersInjector implements MembersInjector<LoadingFragment> {
  private final Provider<DrarinexAPIClient> apiClientProvider;

  public LoadingFragment_MembersInjector(
      Provider<DrarinexAPIClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<LoadingFragment> create(
      Provider<DrarinexAPIClient> apiClientProvider) {
    return new LoadingFragment_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(LoadingFragment instance) {
    // get runs on every injection, so whether fragments share one client depends on the provider.
    injectApiClient(instance, apiClientProvider.get());
  }


  public static void injectApiClient(LoadingFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
