/*
 * Builds a WinHubActivationCreateHubViewModel from three providers: the WinHubRepository, the
 * orgId string and the locationId string. Nothing is resolved when the factory is made; each get()
 * call goes through newInstance, which asks every provider for a value at that moment and
 * constructs a new view model, so one factory can produce many instances.
 */
package com.drarinex.drarinex.ui.winhub;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WinHubActivationCreateHubViewModel_Factory implements Factory<WinHubActivationCreateHubViewModel> {

  private final javax.inject.Provider<com.drarinex.data.repository.WinHubRepository> repositoryProvider;
  private final javax.inject.Provider<String> orgIdProvider;
  private final javax.inject.Provider<String> locationIdProvider;

  public WinHubActivationCreateHubViewModel_Factory(
      javax.inject.Provider<com.drarinex.data.repository.WinHubRepository> repositoryProvider,
      javax.inject.Provider<String> orgIdProvider,
      javax.inject.Provider<String> locationIdProvider) {
    this.repositoryProvider = repositoryProvider;
    this.orgIdProvider = orgIdProvider;
    this.locationIdProvider = locationIdProvider;
  }

  @Override
  public WinHubActivationCreateHubViewModel get() {
    return newInstance(repositoryProvider, orgIdProvider, locationIdProvider);
  }

  public static WinHubActivationCreateHubViewModel_Factory create(
      javax.inject.Provider<com.drarinex.data.repository.WinHubRepository> repositoryProvider,
      javax.inject.Provider<String> orgIdProvider,
      javax.inject.Provider<String> locationIdProvider) {
    return new WinHubActivationCreateHubViewModel_Factory(repositoryProvider, orgIdProvider, locationIdProvider);
  }

  public static WinHubActivationCreateHubViewModel newInstance(
      javax.inject.Provider<com.drarinex.data.repository.WinHubRepository> repositoryProvider,
      javax.inject.Provider<String> orgIdProvider,
      javax.inject.Provider<String> locationIdProvider) {
    // Providers are read in repository, orgId, locationId order and passed positionally; orgId and
    // locationId are both String, so swapping them would still compile.
    return new WinHubActivationCreateHubViewModel(repositoryProvider.get(), orgIdProvider.get(), locationIdProvider.get());
  }
}
