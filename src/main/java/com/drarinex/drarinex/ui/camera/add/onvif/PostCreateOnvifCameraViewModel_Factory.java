/*
 * Builds PostCreateOnvifCameraViewModel objects for Dagger from six providers, one per constructor
 * argument. The providers are handed over once, through the constructor or the static create
 * method, and never change afterwards. Each get() call asks every provider for a value and builds
 * a new view model from the results. Whether two view models share the same adapter, client or
 * repository therefore depends on how each provider is scoped, not on this class.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PostCreateOnvifCameraViewModel_Factory implements Factory<PostCreateOnvifCameraViewModel> {
  /**
   * Holds the source of the view model's first constructor argument; like the other provider
   * fields, it is only read inside get().
   */
  private final Provider<DBAdapter> onvifDbAdapterProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PostCreateOnvifCameraViewModel_Factory(
      Provider<DBAdapter> onvifDbAdapterProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.onvifDbAdapterProvider = onvifDbAdapterProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PostCreateOnvifCameraViewModel get() {
    // Arguments are positional and follow the view model constructor's parameter order. The six
    // types all differ, so a reordering would fail to compile rather than pass a wrong object.
    return new PostCreateOnvifCameraViewModel(
        onvifDbAdapterProvider.get(),
        drarinexPreferencesProvider.get(),
        drarinexApiClientProvider.get(),
        resourceProviderProvider.get(),
        alarmRepositoryProvider.get(),
        okHttpClientProvider.get());
  }

  /**
   * Returns a new factory on every call, just as the constructor does. Providers are stored
   * without null checks, so a null provider only fails later, when get() dereferences it.
   */
  public static PostCreateOnvifCameraViewModel_Factory create(
      Provider<DBAdapter> onvifDbAdapterProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PostCreateOnvifCameraViewModel_Factory(
        onvifDbAdapterProvider,
        drarinexPreferencesProvider,
        drarinexApiClientProvider,
        resourceProviderProvider,
        alarmRepositoryProvider,
        okHttpClientProvider);
  }
}
