/*
 * Builds a WinHubActivationSelectLocationViewModel from an OrgRepository provider and an orgId
 * string provider. get() delegates to newInstance, which resolves both providers at call time and
 * constructs a new view model each time; create is a static alternative to the constructor.
 */
package com.drarinex.drarinex.ui.winhub;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WinHubActivationSelectLocationViewModel_Factory implements Factory<WinHubActivationSelectLocationViewModel> {

  private final javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider;
  private final javax.inject.Provider<String> orgIdProvider;

  public WinHubActivationSelectLocationViewModel_Factory(
      javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider,
      javax.inject.Provider<String> orgIdProvider) {
    this.orgRepositoryProvider = orgRepositoryProvider;
    this.orgIdProvider = orgIdProvider;
  }

  @Override
  public WinHubActivationSelectLocationViewModel get() {
    // Passes the providers themselves, not values; resolution waits until newInstance.
    return newInstance(orgRepositoryProvider, orgIdProvider);
  }

  public static WinHubActivationSelectLocationViewModel_Factory create(
      javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider,
      javax.inject.Provider<String> orgIdProvider) {
    return new WinHubActivationSelectLocationViewModel_Factory(orgRepositoryProvider, orgIdProvider);
  }

  public static WinHubActivationSelectLocationViewModel newInstance(
      javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider,
      javax.inject.Provider<String> orgIdProvider) {
    // Arguments are passed positionally in the constructor's order: repository first, then orgId.
    return new WinHubActivationSelectLocationViewModel(orgRepositoryProvider.get(), orgIdProvider.get());
  }
}
