/*
 * Creates the post-create camera view model from a camera repository, preferences, an alarm
 * repository and an HTTP client, each held as a provider. create and the constructor only store
 * the providers. get calls newInstance, which reads every provider once, in argument order, and
 * passes the four values to the view model constructor, returning a new view model on every get.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PostCreateOnvifCameraViewModel_Factory implements Factory<PostCreateOnvifCameraViewModel> {
  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PostCreateOnvifCameraViewModel_Factory(
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PostCreateOnvifCameraViewModel get() {
    // Providers are passed rather than values, so resolution waits until a view model is actually
    // built.
    return newInstance(cameraRepositoryProvider, drarinexPreferencesProvider, alarmRepositoryProvider, okHttpClientProvider);
  }

  public static PostCreateOnvifCameraViewModel_Factory create(
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PostCreateOnvifCameraViewModel_Factory(cameraRepositoryProvider, drarinexPreferencesProvider, alarmRepositoryProvider, okHttpClientProvider);
  }

  public static PostCreateOnvifCameraViewModel newInstance(
      Provider<CameraRepository> cameraRepositoryProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // If any provider throws, no view model is created and the exception reaches the caller of
    // get.
    return new PostCreateOnvifCameraViewModel(cameraRepositoryProvider.get(), drarinexPreferencesProvider.get(),
        alarmRepositoryProvider.get(), okHttpClientProvider.get());
  }
}
