/*
 * Supplies ReferFriendActivity's apiClient from a Provider: injectMembers takes one instance per
 * call and writes it into the package-visible field through the static injectApiClient.
 */
package com.drarinex.drarinex.activities;

import com.drarinex.data.net.cammyapi.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferFriendActivity_MembersInjector implements MembersInjector<ReferFriendActivity> {
  private final Provider<DrarinexAPIClient> apiClientProvider;

  public ReferFriendActivity_MembersInjector(Provider<DrarinexAPIClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public void injectMembers(ReferFriendActivity instance) {
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectApiClient(ReferFriendActivity instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
