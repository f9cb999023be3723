/*
 * Injects the splash fragment's view model factory and app settings. injectMembers asks each
 * provider once per call, factory first and then settings, and passes each value to its static
 * setter, which assigns the fragment field directly. The fields must therefore be non-private
 * within this package. Either setter can also be called alone to fill just one field.
 */
package com.drarinex.drarinex.ui.entry;

import androidx.lifecycle.ViewModelProvider;

import com.drarinex.domain.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * The providers are stored unresolved, so building the injector creates no dependency until a
   * fragment is injected.
   */
  public SplashFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new SplashFragment_MembersInjector(viewModelFactoryProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectViewModelFactory(SplashFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSettings(SplashFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
