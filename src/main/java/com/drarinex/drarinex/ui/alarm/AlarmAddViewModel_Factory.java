/*
 * Creates AlarmAddViewModel instances for Dagger from three providers: an alarm repository, a
 * camera repository and an OkHttpClient. get reads each provider in that order and passes the
 * values to newInstance, which calls the constructor, so every get yields a new view model.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AlarmAddViewModel_Factory implements Factory<AlarmAddViewModel> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  /**
   * The client comes from its binding, so whether view models share one OkHttpClient is decided
   * there.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AlarmAddViewModel_Factory(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AlarmAddViewModel get() {
    // The providers are read in argument order. If the camera provider throws, the alarm
    // repository has already been obtained.
    return newInstance(alarmRepositoryProvider.get(), cameraRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static AlarmAddViewModel_Factory create(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AlarmAddViewModel_Factory(alarmRepositoryProvider, cameraRepositoryProvider, okHttpClientProvider);
  }

  /**
   * Takes plain values, so code that already holds the dependencies can build the view model
   * without providers.
   */
  public static AlarmAddViewModel newInstance(AlarmRepository alarmRepository,
      CameraRepository cameraRepository, OkHttpClient okHttpClient) {
    return new AlarmAddViewModel(alarmRepository, cameraRepository, okHttpClient);
  }
}
