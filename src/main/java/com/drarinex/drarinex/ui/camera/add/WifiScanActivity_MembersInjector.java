/*
 * Dagger members injector that sets the Wi-Fi and location managers on WifiScanActivity, calling
 * get() on each provider during injectMembers and assigning through static per-field methods that
 * can also be called directly.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.location.LocationManager;
import android.net.wifi.WifiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiScanActivity_MembersInjector implements MembersInjector<WifiScanActivity> {
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public WifiScanActivity_MembersInjector(Provider<WifiManager> wifiManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(WifiScanActivity instance) {
    injectWifiManager(instance, wifiManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

    public static void injectWifiManager(WifiScanActivity instance, WifiManager wifiManager) {
        // Writes the field mWifiManager, whose name differs from the method's.
        instance.mWifiManager = wifiManager;
    }

    public static void injectLocationManager(WifiScanActivity instance, LocationManager locationManager) {
        // Sets the field from the provided LocationManager.
        instance.locationManager = locationManager;
    }
}
