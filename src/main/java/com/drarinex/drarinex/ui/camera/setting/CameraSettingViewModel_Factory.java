package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.FoscamScanClient;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CameraSettingViewModel_Factory implements Factory<CameraSettingViewModel> {
  private final Provider<CameraAPIClientFactory> cameraAPIClientFactoryProvider;

  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  private final Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Validator<String>> emailValidatorProvider;

  private final Provider<Validator<String>> cameraNameValidatorProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<FoscamScanClient> foscamScanClientProvider;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<String> cameraIdProvider;

  public CameraSettingViewModel_Factory(
      Provider<CameraAPIClientFactory> cameraAPIClientFactoryProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<Validator<String>> emailValidatorProvider,
      Provider<Validator<String>> cameraNameValidatorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FoscamScanClient> foscamScanClientProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<String> cameraIdProvider) {
    this.cameraAPIClientFactoryProvider = cameraAPIClientFactoryProvider;
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
    this.deviceScanClientsProvider = deviceScanClientsProvider;
    this.resourceProvider = resourceProvider;
    this.emailValidatorProvider = emailValidatorProvider;
    this.cameraNameValidatorProvider = cameraNameValidatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.foscamScanClientProvider = foscamScanClientProvider;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.cameraIdProvider = cameraIdProvider;
  }

  @Override
  public CameraSettingViewModel get() {
    return new CameraSettingViewModel(
        cameraAPIClientFactoryProvider.get(),
        foscamAPIManagerProvider.get(),
        deviceScanClientsProvider.get(),
        resourceProvider.get(),
        emailValidatorProvider.get(),
        cameraNameValidatorProvider.get(),
        preferencesProvider.get(),
        foscamScanClientProvider.get(),
        drarinexApiClientProvider.get(),
        onvifScanClientProvider.get(),
        okHttpClientProvider.get(),
        cameraCredRepositoryProvider.get(),
        cameraRepositoryProvider.get(),
        accountRepositoryProvider.get(),
        cameraIdProvider.get());
  }

  public static CameraSettingViewModel_Factory create(
      Provider<CameraAPIClientFactory> cameraAPIClientFactoryProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<Validator<String>> emailValidatorProvider,
      Provider<Validator<String>> cameraNameValidatorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FoscamScanClient> foscamScanClientProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<String> cameraIdProvider) {
    return new CameraSettingViewModel_Factory(cameraAPIClientFactoryProvider,
        foscamAPIManagerProvider, deviceScanClientsProvider, resourceProvider,
        emailValidatorProvider, cameraNameValidatorProvider, preferencesProvider,
        foscamScanClientProvider, drarinexApiClientProvider, onvifScanClientProvider,
        okHttpClientProvider, cameraCredRepositoryProvider, cameraRepositoryProvider,
        accountRepositoryProvider, cameraIdProvider);
  }
}
