package com.drarinex.drarinex.ui.entry;

import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

public final class LoadingFragment_MembersInjector implements MembersInjector<LoadingFragment> {

  /**
   * Sets the API client field directly, so the field must not be private.
   */
  public static void injectApiClient(LoadingFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
