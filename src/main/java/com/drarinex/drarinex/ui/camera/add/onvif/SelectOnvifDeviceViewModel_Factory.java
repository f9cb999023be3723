/*
 * Creates SelectOnvifDeviceViewModel objects for Dagger from four providers: database adapter,
 * resource provider, ONVIF scan client and OkHttp client. The providers are fixed at construction,
 * whether through the constructor or create. Every get() builds a new view model from the values
 * they return at that moment.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.scanners.OnvifScanClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SelectOnvifDeviceViewModel_Factory implements Factory<SelectOnvifDeviceViewModel> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SelectOnvifDeviceViewModel_Factory(Provider<DBAdapter> dbAdapterProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SelectOnvifDeviceViewModel get() {
    // Arguments are passed in the view model constructor's order. Each provider's scope decides
    // whether successive view models share the same dependency objects.
    return new SelectOnvifDeviceViewModel(
        dbAdapterProvider.get(),
        resourceProviderProvider.get(),
        onvifScanClientProvider.get(),
        okHttpClientProvider.get());
  }

  /**
   * Builds a new factory per call and stores the providers without null checks.
   */
  public static SelectOnvifDeviceViewModel_Factory create(
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SelectOnvifDeviceViewModel_Factory(
        dbAdapterProvider,
        resourceProviderProvider,
        onvifScanClientProvider,
        okHttpClientProvider);
  }
}
