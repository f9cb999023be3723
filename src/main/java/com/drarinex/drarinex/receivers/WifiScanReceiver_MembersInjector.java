/*
 * Dagger members injector that sets a WifiScanReceiver's package-private wifiManager and bus
 * fields. injectMembers asks each provider for a value on every call, Wi-Fi manager first, then
 * bus. The static inject methods set a single field from a value already in hand.
 */
package com.drarinex.drarinex.receivers;

import android.net.wifi.WifiManager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiScanReceiver_MembersInjector implements MembersInjector<WifiScanReceiver> {
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<Bus> busProvider;

  public WifiScanReceiver_MembersInjector(
      Provider<WifiManager> wifiManagerProvider,
      Provider<Bus> busProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.busProvider = busProvider;
  }

  /**
   * Equivalent to the constructor; the injector keeps the providers, not values, so get() is
   * called again on each injection.
   */
  public static MembersInjector<WifiScanReceiver> create(
      Provider<WifiManager> wifiManagerProvider,
      Provider<Bus> busProvider) {
    return new WifiScanReceiver_MembersInjector(wifiManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(WifiScanReceiver instance) {
    injectWifiManager(instance, wifiManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectWifiManager(WifiScanReceiver instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectBus(WifiScanReceiver instance, Bus bus) {
    instance.bus = bus;
  }
}
