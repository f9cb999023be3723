package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmSettingViewModel_Factory implements Factory<AlarmSettingViewModel> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<AlarmAppWidgetUpdater> appWidgetUpdaterProvider;

  private final Provider<Validator<String>> emailValidatorProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public AlarmSettingViewModel_Factory(Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmAppWidgetUpdater> appWidgetUpdaterProvider,
      Provider<Validator<String>> emailValidatorProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.appWidgetUpdaterProvider = appWidgetUpdaterProvider;
    this.emailValidatorProvider = emailValidatorProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public AlarmSettingViewModel get() {
    return newInstance(preferencesProvider.get(), alarmRepositoryProvider.get(), cameraRepositoryProvider.get(), appWidgetUpdaterProvider.get(), emailValidatorProvider.get(), resourceProviderProvider.get(), httpClientProvider.get());
  }

  public static AlarmSettingViewModel_Factory create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmAppWidgetUpdater> appWidgetUpdaterProvider,
      Provider<Validator<String>> emailValidatorProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new AlarmSettingViewModel_Factory(preferencesProvider, alarmRepositoryProvider, cameraRepositoryProvider, appWidgetUpdaterProvider, emailValidatorProvider, resourceProviderProvider, httpClientProvider);
  }

  public static AlarmSettingViewModel newInstance(DrarinexPreferences preferences, AlarmRepository alarmRepository, CameraRepository cameraRepository, AlarmAppWidgetUpdater appWidgetUpdater, Validator<String> emailValidator, ResourceProvider resourceProvider, OkHttpClient httpClient) {
    return new AlarmSettingViewModel(preferences, alarmRepository, cameraRepository, appWidgetUpdater, emailValidator, resourceProvider, httpClient);
  }
}
