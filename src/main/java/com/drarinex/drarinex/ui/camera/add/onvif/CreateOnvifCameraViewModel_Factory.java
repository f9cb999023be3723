/*
 * Dagger factory that builds a new CreateOnvifCameraViewModel on each get. It passes eight
 * dependencies: database adapter, preferences, API client, manifest sync client, resource
 * provider, two string validators and an OkHttp client. Only providers are stored, so every
 * dependency is resolved when get runs. A provider's scope decides whether an instance is shared
 * with other objects. The two validator providers share a type, so only their position tells them
 * apart.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CreateOnvifCameraViewModel_Factory implements Factory<CreateOnvifCameraViewModel> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Has the same type as secondValidatorProvider. Swapping the two in the constructor or create
   * would still compile, but each validator would reach the other's parameter.
   */
  private final Provider<Validator<String>> firstValidatorProvider;

  /**
   * Becomes the seventh view model argument, right after the first validator.
   */
  private final Provider<Validator<String>> secondValidatorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CreateOnvifCameraViewModel_Factory(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> firstValidatorProvider,
      Provider<Validator<String>> secondValidatorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.firstValidatorProvider = firstValidatorProvider;
    this.secondValidatorProvider = secondValidatorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CreateOnvifCameraViewModel get() {
    // Each call builds a new view model. A failing provider stops construction, and the exception
    // reaches the caller.
    return new CreateOnvifCameraViewModel(dbAdapterProvider.get(), preferencesProvider.get(), drarinexApiClientProvider.get(), manifestSyncClientProvider.get(), resourceProviderProvider.get(), firstValidatorProvider.get(), secondValidatorProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static entry point matching the constructor's parameter order exactly.
   */
  public static CreateOnvifCameraViewModel_Factory create(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> firstValidatorProvider,
      Provider<Validator<String>> secondValidatorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CreateOnvifCameraViewModel_Factory(dbAdapterProvider, preferencesProvider, drarinexApiClientProvider, manifestSyncClientProvider, resourceProviderProvider, firstValidatorProvider, secondValidatorProvider, okHttpClientProvider);
  }
}
