/*
 * Builds a WinHubActivationSelectOrgViewModel from one OrgRepository provider; each get() call
 * goes through newInstance, which asks the provider for a repository at that moment and constructs
 * a new view model.
 */
package com.drarinex.drarinex.ui.winhub;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WinHubActivationSelectOrgViewModel_Factory implements Factory<WinHubActivationSelectOrgViewModel> {

  private final javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider;

  public WinHubActivationSelectOrgViewModel_Factory(
      javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider) {
    this.orgRepositoryProvider = orgRepositoryProvider;
  }

  @Override
  public WinHubActivationSelectOrgViewModel get() {
    return newInstance(orgRepositoryProvider);
  }

  public static WinHubActivationSelectOrgViewModel_Factory create(
      javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider) {
    return new WinHubActivationSelectOrgViewModel_Factory(orgRepositoryProvider);
  }

  public static WinHubActivationSelectOrgViewModel newInstance(
      javax.inject.Provider<com.drarinex.data.repository.OrgRepository> orgRepositoryProvider) {
    // The provider is resolved here, not when the factory is created, so a provider failure
    // surfaces on get().
    return new WinHubActivationSelectOrgViewModel(orgRepositoryProvider.get());
  }
}
