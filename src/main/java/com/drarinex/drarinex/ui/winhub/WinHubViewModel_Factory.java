/*
 * Creates the hub view model from a hub repository, a resource provider and a string validator,
 * each held as a provider. create stores the providers without reading them. get calls
 * newInstance, which reads each provider once and passes the three values to the view model
 * constructor, so every get yields a separate view model.
 */
package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.repository.WinHubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WinHubViewModel_Factory implements Factory<WinHubViewModel> {
  private final Provider<WinHubRepository> winHubRepositoryProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<Validator<String>> validatorProvider;

  public WinHubViewModel_Factory(Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider) {
    this.winHubRepositoryProvider = winHubRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public WinHubViewModel get() {
    return newInstance(winHubRepositoryProvider, resourceProviderProvider, validatorProvider);
  }

  public static WinHubViewModel_Factory create(
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider) {
    return new WinHubViewModel_Factory(winHubRepositoryProvider, resourceProviderProvider, validatorProvider);
  }

  public static WinHubViewModel newInstance(Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<ResourceProvider> resourceProviderProvider, Provider<Validator<String>> validatorProvider) {
    // Arguments go in the order repository, resources, validator, and this must be kept in step
    // with the view model constructor's signature.
    return new WinHubViewModel(winHubRepositoryProvider.get(), resourceProviderProvider.get(), validatorProvider.get());
  }
}
