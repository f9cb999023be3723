package com.drarinex.drarinex.ui.camera.add;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

/**
 * Each method writes one field directly. The fields must be non-private, and each stays null until
 * its own inject method has run.
 */
public final class QrcodeScanFragment_MembersInjector implements MembersInjector<QrcodeScanFragment> {
  public static void injectViewModelFactory(QrcodeScanFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectExecutor(QrcodeScanFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectWifiManager(QrcodeScanFragment instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectPreferences(QrcodeScanFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectConnectivityManager(QrcodeScanFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
