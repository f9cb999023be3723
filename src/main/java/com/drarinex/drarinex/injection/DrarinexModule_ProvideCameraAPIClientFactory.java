/*
 * Builds a CameraAPIClient through DrarinexModule.provideCameraAPIClient. Each time get() runs, it
 * feeds the method a logging interceptor and a SadpManager fetched from two stored providers, and
 * it rejects a null result with NullPointerException.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.hikvision.sadp.SadpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class DrarinexModule_ProvideCameraAPIClientFactory implements Factory<CameraAPIClient> {
  private final DrarinexModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<SadpManager> sadpManagerProvider;

  public DrarinexModule_ProvideCameraAPIClientFactory(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<SadpManager> sadpManagerProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.sadpManagerProvider = sadpManagerProvider;
  }

  /**
   * The logging interceptor provider is read before the SadpManager provider, matching the
   * parameter order of provideCameraAPIClient. The module method runs again on every call.
   */
  @Override
  public CameraAPIClient get() {
    return Preconditions.checkNotNull(
        module.provideCameraAPIClient(
            loggingInterceptorProvider.get(), sadpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call; nothing is shared between the factories it creates.
   */
  public static DrarinexModule_ProvideCameraAPIClientFactory create(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<SadpManager> sadpManagerProvider) {
    return new DrarinexModule_ProvideCameraAPIClientFactory(
        module, loggingInterceptorProvider, sadpManagerProvider);
  }
}
