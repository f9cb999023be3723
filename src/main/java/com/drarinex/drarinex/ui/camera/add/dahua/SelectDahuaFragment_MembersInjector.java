/*
 * Fills the eight injectable fields of a selection fragment. The constructor keeps one Provider
 * per dependency. injectMembers asks each provider for a value in a fixed order, from the
 * view-model factory to the manifest sync client, and passes it to a static helper that assigns
 * the matching fragment field. Nothing is checked or changed along the way, so whatever a provider
 * returns, null included, is stored as it is.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SelectDahuaFragment_MembersInjector implements MembersInjector<SelectDahuaFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Feeds the fragment's loggingInterceptor field through injectHttpLoggingInterceptor, so the
   * provider, helper and field names all differ.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  /**
   * Supplies Android's ConnectivityManager; no other injector in this package takes it.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  /**
   * Stores providers, not values, so each dependency is resolved at every injectMembers call
   * rather than at construction.
   */
  public SelectDahuaFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
  }

  @Override
  public void injectMembers(SelectDahuaFragment instance) {
    // Each provider is asked once per call. An exception from one leaves the earlier fields set
    // and the later ones untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectHttpLoggingInterceptor(instance, loggingInterceptorProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
  }

  /**
   * Each static helper is a bare field write and can be used alone, for instance to put a test
   * double into one field.
   */
  public static void injectViewModelFactory(SelectDahuaFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDbAdapter(SelectDahuaFragment instance, DBAdapter dbAdapter) {
    // This direct assignment compiles only because the fragment's field is not private; it must
    // stay visible within this package.
    instance.dbAdapter = dbAdapter;
  }

  public static void injectHttpLoggingInterceptor(SelectDahuaFragment instance,
      HttpLoggingInterceptor loggingInterceptor) {
    instance.loggingInterceptor = loggingInterceptor;
  }

  public static void injectCameraRepository(SelectDahuaFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectConnectivityManager(SelectDahuaFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectWifiManager(SelectDahuaFragment instance,
      WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectOnvifScanClient(SelectDahuaFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }

  public static void injectManifestSyncClient(SelectDahuaFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }
}
