/*
 * Builds the selection view model from four providers: two use cases, a resource provider and app
 * settings. get() defers to newInstance, which calls each provider once and passes the results to
 * the constructor in that order. Every get() therefore creates a new view model.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.usecases.CheckOwnHikVisionUseCase;
import com.drarinex.domain.usecases.ScanHikVisionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectHikVisionViewModel_Factory implements Factory<SelectHikVisionViewModel> {
  private final Provider<ScanHikVisionUseCase> scanUseCaseProvider;

  private final Provider<CheckOwnHikVisionUseCase> checkOwnUseCaseProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public SelectHikVisionViewModel_Factory(
      Provider<ScanHikVisionUseCase> scanUseCaseProvider,
      Provider<CheckOwnHikVisionUseCase> checkOwnUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.scanUseCaseProvider = scanUseCaseProvider;
    this.checkOwnUseCaseProvider = checkOwnUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public SelectHikVisionViewModel get() {
    // Passes the providers, not their values, so the dependencies are resolved when get() is
    // called.
    return newInstance(scanUseCaseProvider, checkOwnUseCaseProvider, resourceProviderProvider, appSettingsProvider);
  }

  public static SelectHikVisionViewModel_Factory create(
      Provider<ScanHikVisionUseCase> scanUseCaseProvider,
      Provider<CheckOwnHikVisionUseCase> checkOwnUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppSettings> appSettingsProvider) {
    // Does the same as the public constructor; it only forwards the four providers.
    return new SelectHikVisionViewModel_Factory(scanUseCaseProvider, checkOwnUseCaseProvider, resourceProviderProvider, appSettingsProvider);
  }

  public static SelectHikVisionViewModel newInstance(Provider<ScanHikVisionUseCase> scanUseCaseProvider, Provider<CheckOwnHikVisionUseCase> checkOwnUseCaseProvider, Provider<ResourceProvider> resourceProviderProvider, Provider<AppSettings> appSettingsProvider) {
    // The argument order decides which value fills which constructor parameter, so it must match
    // the view model's constructor.
    return new SelectHikVisionViewModel(scanUseCaseProvider.get(), checkOwnUseCaseProvider.get(), resourceProviderProvider.get(), appSettingsProvider.get());
  }
}
