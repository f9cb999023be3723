/*
 * Fills five fields of a QrcodeScanFragment: the view-model factory, an executor, Wi-Fi and
 * connectivity managers, and preferences. The providers are held from construction; injectMembers
 * asks each one for a value in a fixed order and passes it to a matching static setter. The
 * setters are public, so a single field can be set without any provider.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class QrcodeScanFragment_MembersInjector implements MembersInjector<QrcodeScanFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Stores the providers only; none is asked for a value until injectMembers runs.
   */
  public QrcodeScanFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<Executor> executorProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.executorProvider = executorProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public void injectMembers(QrcodeScanFragment instance) {
    // Values are fetched in this order, so a provider that throws stops the rest, and fields after
    // it keep their prior values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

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
    // This is the last setter injectMembers calls, so the connectivity manager is the final field
    // filled.
    instance.connectivityManager = connectivityManager;
  }
}
