/*
 * Builds a SignUpViewModel from a string validator, analytics, resources, settings, and the create
 * and account use cases. The constructor and create only store providers. get hands them to the
 * static newInstance, which asks each provider once, in the constructor's parameter order, and
 * builds a fresh view model on every call.
 */
package com.drarinex.drarinex.ui.entry;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.usecases.CreateUseCase;
import com.drarinex.domain.usecases.GetAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<Validator<String>> validatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CreateUseCase> createUseCaseProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  /**
   * Nothing is resolved here, so a missing dependency shows up only when get runs.
   */
  public SignUpViewModel_Factory(Provider<Validator<String>> validatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppSettings> appSettingsProvider, Provider<CreateUseCase> createUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider) {
    this.validatorProvider = validatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.createUseCaseProvider = createUseCaseProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Delegates so that creation with explicit providers and creation through this factory share
    // one code path.
    return newInstance(validatorProvider, analyticsTrackerProvider, resourceProviderProvider, appSettingsProvider, createUseCaseProvider, getAccountUseCaseProvider);
  }

  public static SignUpViewModel_Factory create(Provider<Validator<String>> validatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppSettings> appSettingsProvider, Provider<CreateUseCase> createUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider) {
    return new SignUpViewModel_Factory(validatorProvider, analyticsTrackerProvider, resourceProviderProvider, appSettingsProvider, createUseCaseProvider, getAccountUseCaseProvider);
  }

  /**
   * Arguments are evaluated left to right, so if one provider throws, the later ones are never
   * asked and no view model is created.
   */
  public static SignUpViewModel newInstance(Provider<Validator<String>> validatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AppSettings> appSettingsProvider, Provider<CreateUseCase> createUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider) {
    // The values follow the SignUpViewModel constructor's parameter order, so that constructor and
    // this list have to change together.
    return new SignUpViewModel(validatorProvider.get(), analyticsTrackerProvider.get(), resourceProviderProvider.get(), appSettingsProvider.get(), createUseCaseProvider.get(), getAccountUseCaseProvider.get());
  }
}
