package com.drarinex.drarinex.ui.camera.add;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SetupWifiFragment_MembersInjector implements MembersInjector<SetupWifiFragment> {
  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<WifiManager> mWifiManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<Executor> executorProvider;

  public SetupWifiFragment_MembersInjector(Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<WifiManager> mWifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<Executor> executorProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mWifiManagerProvider = mWifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public void injectMembers(SetupWifiFragment instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMWifiManager(instance, mWifiManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  public static void injectMPreferences(SetupWifiFragment instance,
      DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMWifiManager(SetupWifiFragment instance, WifiManager mWifiManager) {
    instance.mWifiManager = mWifiManager;
  }

  public static void injectConnectivityManager(SetupWifiFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectLocationManager(SetupWifiFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectViewModelFactory(SetupWifiFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectExecutor(SetupWifiFragment instance, Executor executor) {
    instance.executor = executor;
  }
}
