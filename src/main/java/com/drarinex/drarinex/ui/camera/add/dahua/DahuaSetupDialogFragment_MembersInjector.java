/*
 * Supplies the ten injectable fields of a setup dialog fragment. The constructor stores one
 * Provider per dependency, and injectMembers fetches a value from each and hands it to the
 * matching static helper, which writes it into the fragment's field. The fields run from
 * preferences to the preset map. Each write is independent, so their order matters only if a
 * provider's get() has side effects. The static helpers let a caller set one field without
 * building the injector.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

public final class DahuaSetupDialogFragment_MembersInjector implements MembersInjector<DahuaSetupDialogFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  /**
   * Its value goes into the fragment's mRandomString field, the one field here whose name differs
   * from its helper's.
   */
  private final Provider<RandomString> randomStringProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  /**
   * Stored as interceptorProvider, but its value ends up in the fragment field named interceptor.
   */
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  /**
   * Provides a String-keyed map of CameraDstPreset values, which is assigned whole to the
   * fragment's presets field; no entry is read or copied here.
   */
  private final Provider<Map<String, CameraDstPreset>> presetsProvider;

  /**
   * Takes the providers rather than their values, so no dependency is resolved until injectMembers
   * runs.
   */
  public DahuaSetupDialogFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<RandomString> randomStringProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<Map<String, CameraDstPreset>> presetsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.randomStringProvider = randomStringProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.interceptorProvider = interceptorProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presetsProvider = presetsProvider;
  }

  @Override
  public void injectMembers(DahuaSetupDialogFragment instance) {
    // Each get() runs on every injectMembers call. If one throws, the fields set before it keep
    // their values and the rest stay unassigned.
    injectPreferences(instance, preferencesProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectRandomString(instance, randomStringProvider.get());
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectHttpLoggingInterceptor(instance, interceptorProvider.get());
    injectCameraCredRepository(instance, cameraCredRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDstPresets(instance, presetsProvider.get());
  }

  public static void injectPreferences(DahuaSetupDialogFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectManifestSyncClient(DahuaSetupDialogFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  /**
   * Writes into mRandomString, not into a field named randomString.
   */
  public static void injectRandomString(DahuaSetupDialogFragment instance,
      RandomString randomString) {
    instance.mRandomString = randomString;
  }

  public static void injectOnvifScanClient(DahuaSetupDialogFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }

  public static void injectWifiManager(DahuaSetupDialogFragment instance,
      WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectCameraRepository(DahuaSetupDialogFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  /**
   * Provider, helper and field use three different names here: interceptorProvider,
   * injectHttpLoggingInterceptor and interceptor. A rename must keep all three in step.
   */
  public static void injectHttpLoggingInterceptor(DahuaSetupDialogFragment instance,
      HttpLoggingInterceptor interceptor) {
    instance.interceptor = interceptor;
  }

  public static void injectCameraCredRepository(DahuaSetupDialogFragment instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }

  public static void injectViewModelFactory(DahuaSetupDialogFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the map reference as it is, so later changes to that map are visible through the
   * fragment's presets field.
   */
  public static void injectDstPresets(DahuaSetupDialogFragment instance,
      Map<String, CameraDstPreset> presets) {
    instance.presets = presets;
  }
}
