/*
 * Dagger members injector that fills the six @Inject fields of ConnectWiFiFragment. The
 * constructor stores one Provider per dependency. injectMembers asks each provider for a value and
 * assigns it through the matching static method, in field order. The static methods can also
 * assign a single field on their own.
 */
package com.drarinex.drarinex.fragments;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ConnectWiFiFragment_MembersInjector implements MembersInjector<ConnectWiFiFragment> {
  private final Provider<DBAdapter> databaseProvider;
  private final Provider<CameraAPIClient> cameraApiClientProvider;
  private final Provider<Executor> executorProvider;
  private final Provider<DrarinexPreferences> preferencesProvider;
  private final Provider<WifiManager> wifiManagerProvider;
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Providers are only stored here; no value is fetched until injectMembers runs.
   */
  public ConnectWiFiFragment_MembersInjector(Provider<DBAdapter> databaseProvider,
      Provider<CameraAPIClient> cameraApiClientProvider, Provider<Executor> executorProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.cameraApiClientProvider = cameraApiClientProvider;
    this.executorProvider = executorProvider;
    this.preferencesProvider = preferencesProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public void injectMembers(ConnectWiFiFragment instance) {
    injectDatabase(instance, databaseProvider.get());
    injectCameraApiClient(instance, cameraApiClientProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class is in the fragment's
   * package.
   */
  public static void injectDatabase(ConnectWiFiFragment instance, DBAdapter database) {
    instance.database = database;
  }

  public static void injectCameraApiClient(ConnectWiFiFragment instance,
      CameraAPIClient cameraApiClient) {
    instance.cameraApiClient = cameraApiClient;
  }

  public static void injectExecutor(ConnectWiFiFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectPreferences(ConnectWiFiFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectWifiManager(ConnectWiFiFragment instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectConnectivityManager(ConnectWiFiFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
