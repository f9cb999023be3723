/*
 * Dagger members injector for LocalSession. injectMembers takes one value from each of its three
 * providers per call and writes it into the matching package-private @Inject field. Each static
 * inject method does one assignment and can be called on its own. Nothing is validated, so a
 * provider that returns null leaves that field null.
 */
package com.drarinex.drarinex.livestream;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.scanners.DeviceScanClient;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class LocalSession_MembersInjector implements MembersInjector<LocalSession> {
  private final Provider<LocalLiveViewManager> liveViewManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider;

  public LocalSession_MembersInjector(Provider<LocalLiveViewManager> liveViewManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider) {
    this.liveViewManagerProvider = liveViewManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.deviceScanClientsProvider = deviceScanClientsProvider;
  }

  /**
   * Fields are set in the order liveViewManager, connectivityManager, deviceScanClients, with each
   * provider's get called once per injected instance.
   */
  @Override
  public void injectMembers(LocalSession instance) {
    injectLiveViewManager(instance, liveViewManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectDeviceScanClients(instance, deviceScanClientsProvider.get());
  }

  /**
   * Package access lets this class assign the fields directly, without setters on LocalSession.
   */
  public static void injectLiveViewManager(LocalSession instance,
      LocalLiveViewManager liveViewManager) {
    instance.liveViewManager = liveViewManager;
  }

  public static void injectConnectivityManager(LocalSession instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectDeviceScanClients(LocalSession instance,
      List<? extends DeviceScanClient> deviceScanClients) {
    instance.deviceScanClients = deviceScanClients;
  }
}
