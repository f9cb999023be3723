package com.drarinex.drarinex.ui.camera.add;

import android.location.LocationManager;
import android.net.wifi.WifiManager;

import dagger.MembersInjector;

/**
 * Sets the system Wi-Fi and location services on the activity's fields.
 */
public final class WifiScanActivity_MembersInjector implements MembersInjector<WifiScanActivity> {
    public static void injectWifiManager(WifiScanActivity instance, WifiManager wifiManager) {
        instance.wifiManager = wifiManager;
    }

    public static void injectLocationManager(WifiScanActivity instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }
}
