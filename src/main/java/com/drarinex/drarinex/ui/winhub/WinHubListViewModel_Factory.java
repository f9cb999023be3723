/*
 * Creates the hub list view model from four providers: a hub repository, a camera repository, a
 * resource provider and preferences. get delegates to the static newInstance, which asks each
 * provider for a value once, in argument order, and passes the four values to the view model
 * constructor. create only wraps the providers, so no dependency is resolved until get is called.
 */
package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WinHubListViewModel_Factory implements Factory<WinHubListViewModel> {
  private final Provider<WinHubRepository> winHubRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  public WinHubListViewModel_Factory(Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    this.winHubRepositoryProvider = winHubRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  @Override
  public WinHubListViewModel get() {
    // Passes the stored providers rather than values, so each call asks them again and builds a
    // new view model.
    return newInstance(winHubRepositoryProvider, cameraRepositoryProvider, resourceProviderProvider, drarinexPreferencesProvider);
  }

  public static WinHubListViewModel_Factory create(
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return new WinHubListViewModel_Factory(winHubRepositoryProvider, cameraRepositoryProvider, resourceProviderProvider, drarinexPreferencesProvider);
  }

  public static WinHubListViewModel newInstance(Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider, Provider<ResourceProvider> resourceProviderProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    // Each provider is queried exactly once per view model. Whether it returns a shared object or
    // a new one is up to the provider.
    return new WinHubListViewModel(winHubRepositoryProvider.get(), cameraRepositoryProvider.get(),
        resourceProviderProvider.get(), drarinexPreferencesProvider.get());
  }
}
