/*
 * Assembles a LocalLiveViewManager from a DBAdapter, the ConnectivityManager, the WifiManager and
 * a list of DeviceScanClient implementations, all passed to the module's
 * createLocalLiveViewManager. get() delegates to createInstance, which resolves the four providers
 * in order and narrows the list's type. proxyProvideLocalLiveManager then calls the module and
 * checks the result for null. No manager is kept between calls.
 */
package com.drarinex.drarinex.injection;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.service.scanners.DeviceScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DrarinexModule_ProvideLocalLiveManagerFactory implements Factory<LocalLiveViewManager> {
  private final DrarinexModule module;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * Declared with a wildcard element type so that a list of any DeviceScanClient subtype can be
   * bound here.
   */
  private final Provider<List<? extends DeviceScanClient>> scanClientsProvider;

  public DrarinexModule_ProvideLocalLiveManagerFactory(
      DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<List<? extends DeviceScanClient>> scanClientsProvider) {
    this.module = module;
    this.dbAdapterProvider = dbAdapterProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.scanClientsProvider = scanClientsProvider;
  }

  public static DrarinexModule_ProvideLocalLiveManagerFactory create(
      DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<List<? extends DeviceScanClient>> scanClientsProvider) {
    return new DrarinexModule_ProvideLocalLiveManagerFactory(module, dbAdapterProvider, connectivityManagerProvider, wifiManagerProvider, scanClientsProvider);
  }

  /**
   * The four providers are resolved left to right, from DBAdapter to the scan-client list. The
   * first provider that throws stops the call, and later providers are never queried.
   */
  public static LocalLiveViewManager createInstance(
      DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<List<? extends DeviceScanClient>> scanClientsProvider) {
    // The cast only changes the static type from List<? extends DeviceScanClient> to
    // List<DeviceScanClient> so that it matches the module's parameter. The same list object is
    // passed, and erasure means no element check happens at runtime.
    return proxyProvideLocalLiveManager(module, dbAdapterProvider.get(), connectivityManagerProvider.get(), wifiManagerProvider.get(), (List<DeviceScanClient>) scanClientsProvider.get());
  }

  public static LocalLiveViewManager proxyProvideLocalLiveManager(
      DrarinexModule instance,
      DBAdapter dbAdapter,
      ConnectivityManager connectivityManager,
      WifiManager wifiManager,
      List<DeviceScanClient> scanClients) {
    // checkNotNull turns a null manager from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.createLocalLiveViewManager(dbAdapter, connectivityManager, wifiManager, scanClients), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocalLiveViewManager get() {
    return createInstance(module, dbAdapterProvider, connectivityManagerProvider, wifiManagerProvider, scanClientsProvider);
  }
}
