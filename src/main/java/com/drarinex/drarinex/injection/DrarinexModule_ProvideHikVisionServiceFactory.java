/*
 * Puts an IHikVisionService into the object graph. get() pulls an HTTP logging interceptor, an
 * OnvifScanClient, the WifiManager and a String-keyed map of CameraDstPreset values from their
 * providers, then passes all four to the module's createHikVisionService. The static create and
 * createInstance let callers build the factory, or one instance, without holding a factory.
 * proxyProvideHikVisionService is the last step on every path and rejects a null result.
 */
package com.drarinex.drarinex.injection;

import android.net.wifi.WifiManager;

import com.drarinex.domain.services.IHikVisionService;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies IHikVisionService by delegating to DrarinexModule.createHikVisionService. Each get()
 * builds a new service, because no caching happens in this class.
 */
public final class DrarinexModule_ProvideHikVisionServiceFactory implements Factory<IHikVisionService> {
  private final DrarinexModule module;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private final Provider<OnvifScanClient> scanClientProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * The whole map is resolved on each get() and passed to the module as its provider returned it.
   */
  private final Provider<Map<String, CameraDstPreset>> cameraPresetsProvider;

  public DrarinexModule_ProvideHikVisionServiceFactory(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<OnvifScanClient> scanClientProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<Map<String, CameraDstPreset>> cameraPresetsProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.scanClientProvider = scanClientProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.cameraPresetsProvider = cameraPresetsProvider;
  }

  public static DrarinexModule_ProvideHikVisionServiceFactory create(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<OnvifScanClient> scanClientProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<Map<String, CameraDstPreset>> cameraPresetsProvider) {
    return new DrarinexModule_ProvideHikVisionServiceFactory(module, interceptorProvider, scanClientProvider, wifiManagerProvider, cameraPresetsProvider);
  }

  /**
   * Resolves the four providers left to right in argument order before the module method runs, so
   * if any provider throws, createHikVisionService is never reached.
   */
  public static IHikVisionService createInstance(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<OnvifScanClient> scanClientProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<Map<String, CameraDstPreset>> cameraPresetsProvider) {
    return proxyProvideHikVisionService(module, interceptorProvider.get(), scanClientProvider.get(), wifiManagerProvider.get(), cameraPresetsProvider.get());
  }

  public static IHikVisionService proxyProvideHikVisionService(
      DrarinexModule instance,
      HttpLoggingInterceptor interceptor,
      OnvifScanClient scanClient,
      WifiManager wifiManager,
      Map<String, CameraDstPreset> cameraPresets) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.createHikVisionService(interceptor, scanClient, wifiManager, cameraPresets), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IHikVisionService get() {
    return createInstance(module, interceptorProvider, scanClientProvider, wifiManagerProvider, cameraPresetsProvider);
  }
}
