package com.drarinex.drarinex.receivers;

import android.net.wifi.WifiManager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public final class WifiScanReceiver_MembersInjector implements MembersInjector<WifiScanReceiver> {
  public static void injectWifiManager(WifiScanReceiver instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectBus(WifiScanReceiver instance, Bus bus) {
    instance.bus = bus;
  }
}
