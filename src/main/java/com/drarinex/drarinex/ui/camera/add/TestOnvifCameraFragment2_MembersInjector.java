/*
 * Dagger members injector that fills six fields of TestOnvifCameraFragment2: view model factory,
 * file access manager, HTTP client, ONVIF scan client, Wi-Fi manager and database adapter.
 * injectMembers calls get() on each provider in that order and passes the result to a static
 * per-field method, which can also be used alone to set one field.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TestOnvifCameraFragment2_MembersInjector implements MembersInjector<TestOnvifCameraFragment2> {
  /**
   * Each provider is asked again on every injection; sharing of the returned objects depends on
   * how each binding is scoped.
   */
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<DBAdapter> dBAdapterProvider;

  public TestOnvifCameraFragment2_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<DBAdapter> dBAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.dBAdapterProvider = dBAdapterProvider;
  }

  @Override
  public void injectMembers(TestOnvifCameraFragment2 instance) {
    // Fields are written after the fragment is constructed, so they hold nothing until this call
    // has run.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectDbAdapter(instance, dBAdapterProvider.get());
  }

    public static void injectViewModelFactory(TestOnvifCameraFragment2 instance, DrarinexViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectFileAccessManager(TestOnvifCameraFragment2 instance, FileAccessManager fileAccessManager) {
        instance.fileAccessManager = fileAccessManager;
    }

    public static void injectOkHttpClient(TestOnvifCameraFragment2 instance, OkHttpClient okHttpClient) {
        instance.okHttpClient = okHttpClient;
    }

    public static void injectOnvifScanClient(TestOnvifCameraFragment2 instance, OnvifScanClient onvifScanClient) {
        instance.onvifScanClient = onvifScanClient;
    }

    public static void injectWifiManager(TestOnvifCameraFragment2 instance, WifiManager wifiManager) {
        // Sets the field from the provided WifiManager.
        instance.wifiManager = wifiManager;
    }

    public static void injectDbAdapter(TestOnvifCameraFragment2 instance, DBAdapter dBAdapter) {
        // Writes the field dbAdapter, whose name differs in case from the provider and parameter.
        instance.dbAdapter = dBAdapter;
    }
}
