/*
 * Supplies an OnvifLiveViewConnectionManager to Dagger by resolving five dependencies from
 * injected providers and passing them to DrarinexModule.createOnvifLiveViewConnectionManager.
 * get() delegates to the static provideInstance, which calls get() on each provider and hands the
 * values to proxyProvideOnvifLiveViewConnectionManager. That method calls the module and rejects a
 * null result. The static methods let callers build the manager without a factory instance, either
 * from providers or from values they have already resolved.
 */
package com.drarinex.drarinex.injection;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory implements Factory<OnvifLiveViewConnectionManager> {
  /**
   * Module whose create method builds the manager; it is held for the life of the factory and
   * passed to every static call.
   */
  private final DrarinexModule module;

  /**
   * Providers are stored unresolved, so no dependency is fetched until get() or provideInstance
   * runs.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider, Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.dbAdapterProvider = dbAdapterProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OnvifLiveViewConnectionManager get() {
    // Each call runs the whole chain again and calls the module method again; this class keeps no
    // manager between calls.
    return provideInstance(module, dbAdapterProvider, connectivityManagerProvider, wifiManagerProvider, onvifScanClientProvider, okHttpClientProvider);
  }

  public static DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory create(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider, Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory(module, dbAdapterProvider, connectivityManagerProvider, wifiManagerProvider, onvifScanClientProvider, okHttpClientProvider);
  }

  public static OnvifLiveViewConnectionManager provideInstance(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider, Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Java evaluates arguments left to right, so the providers are queried in parameter order, the
    // database adapter first and the HTTP client last. If any get() throws, the module method is
    // never reached.
    return proxyProvideOnvifLiveViewConnectionManager(module, dbAdapterProvider.get(), connectivityManagerProvider.get(), wifiManagerProvider.get(), onvifScanClientProvider.get(), okHttpClientProvider.get());
  }

  public static OnvifLiveViewConnectionManager proxyProvideOnvifLiveViewConnectionManager(DrarinexModule instance,
      DBAdapter dbAdapter, ConnectivityManager connectivityManager, WifiManager wifiManager,
      OnvifScanClient onvifScanClient, OkHttpClient client) {
    OnvifLiveViewConnectionManager manager = instance.createOnvifLiveViewConnectionManager(dbAdapter, connectivityManager, wifiManager, onvifScanClient, client);
    // A null from the module becomes a NullPointerException with this message at provision time,
    // not later inside whatever object receives the manager.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
