/*
 * Builds SplashViewModel instances from five dependency providers that the constructor stores. get
 * passes those providers to newInstance, which calls get on each one and hands the registration
 * manager, settings, login and account use cases and analytics tracker to the SplashViewModel
 * constructor. create is a static shortcut to the constructor, so callers can build the factory
 * without using new.
 */
package com.drarinex.drarinex.ui.entry;

import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.usecases.GetAccountUseCase;
import com.drarinex.domain.usecases.LoginUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<RegistrationManager> registrationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SplashViewModel_Factory(
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SplashViewModel get() {
    // No SplashViewModel is cached, so each call builds a fresh one; whether its dependencies are
    // shared between calls depends on what each provider returns.
    return newInstance(registrationManagerProvider, appSettingsProvider, loginUseCaseProvider, getAccountUseCaseProvider, analyticsTrackerProvider);
  }

  public static SplashViewModel_Factory create(
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SplashViewModel_Factory(registrationManagerProvider, appSettingsProvider, loginUseCaseProvider, getAccountUseCaseProvider, analyticsTrackerProvider);
  }

  /**
   * Takes providers rather than resolved values and resolves them here, left to right in argument
   * order, so a provider that throws stops construction before any later provider is asked.
   */
  public static SplashViewModel newInstance(
      Provider<RegistrationManager> registrationManager,
      Provider<AppSettings> appSettings,
      Provider<LoginUseCase> loginUseCase,
      Provider<GetAccountUseCase> getAccountUseCase,
      Provider<AnalyticsTracker> analyticsTracker) {
    // The argument order must match the parameter order of the SplashViewModel constructor.
    return new SplashViewModel(registrationManager.get(), appSettings.get(), loginUseCase.get(), getAccountUseCase.get(), analyticsTracker.get());
  }
}
