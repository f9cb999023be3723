/*
 * Builds a SignInViewModel from nine dependencies: registration, settings, preferences, the login,
 * account and reset-password use cases, resources, a string validator and analytics. The factory
 * stores only providers. get delegates to the static newInstance, which calls each provider once
 * in constructor order and passes the values to a new view model. Every get call constructs a new
 * view model, so any reuse of one instance has to happen in whatever holds the result.
 */
package com.drarinex.drarinex.ui.entry;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.usecases.GetAccountUseCase;
import com.drarinex.domain.usecases.LoginUseCase;
import com.drarinex.domain.usecases.ResetPasswordUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<RegistrationManager> registrationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<Validator<String>> validatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only records the providers. Nothing is resolved until get, so a dependency that cannot be
   * built fails at view model creation, not here.
   */
  public SignInViewModel_Factory(Provider<RegistrationManager> registrationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.registrationManagerProvider = registrationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.validatorProvider = validatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SignInViewModel get() {
    // Passes the providers rather than values, so newInstance decides when each one is resolved.
    return newInstance(registrationManagerProvider, appSettingsProvider, drarinexPreferencesProvider, loginUseCaseProvider, getAccountUseCaseProvider, resetPasswordUseCaseProvider, resourceProviderProvider, validatorProvider, analyticsTrackerProvider);
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static SignInViewModel_Factory create(
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SignInViewModel_Factory(registrationManagerProvider, appSettingsProvider, drarinexPreferencesProvider, loginUseCaseProvider, getAccountUseCaseProvider, resetPasswordUseCaseProvider, resourceProviderProvider, validatorProvider, analyticsTrackerProvider);
  }

  /**
   * Can be called with any set of providers. The nine get calls run left to right, as Java
   * evaluates arguments, so a provider that throws stops the later ones from being asked and no
   * view model is built.
   */
  public static SignInViewModel newInstance(
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<Validator<String>> validatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // The values are passed in the order of the SignInViewModel constructor parameters, so a
    // change there needs the same change in every method of this class.
    return new SignInViewModel(registrationManagerProvider.get(), appSettingsProvider.get(), drarinexPreferencesProvider.get(), loginUseCaseProvider.get(), getAccountUseCaseProvider.get(), resetPasswordUseCaseProvider.get(), resourceProviderProvider.get(), validatorProvider.get(), analyticsTrackerProvider.get());
  }
}
