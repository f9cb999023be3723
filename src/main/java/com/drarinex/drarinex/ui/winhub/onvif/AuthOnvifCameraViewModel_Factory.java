/*
 * Creates the camera authentication view model from a resource provider, a string validator and an
 * HTTP client, each held as a provider. get goes through newInstance, which reads each provider
 * once and passes the values to the constructor in that order. create merely stores the providers.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthOnvifCameraViewModel_Factory implements Factory<AuthOnvifCameraViewModel> {
  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<Validator<String>> validatorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AuthOnvifCameraViewModel_Factory(Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
    this.validatorProvider = validatorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AuthOnvifCameraViewModel get() {
    // Hands over the providers themselves, so dependencies are resolved for each view model when
    // get runs, not when this factory is built.
    return newInstance(resourceProviderProvider, validatorProvider, okHttpClientProvider);
  }

  public static AuthOnvifCameraViewModel_Factory create(
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthOnvifCameraViewModel_Factory(resourceProviderProvider, validatorProvider, okHttpClientProvider);
  }

  public static AuthOnvifCameraViewModel newInstance(Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthOnvifCameraViewModel(resourceProviderProvider.get(), validatorProvider.get(),
        okHttpClientProvider.get());
  }
}
