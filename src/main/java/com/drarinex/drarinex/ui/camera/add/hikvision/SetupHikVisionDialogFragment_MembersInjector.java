/*
 * Supplies the ten injectable fields of a HikVision setup dialog fragment. The constructor keeps
 * one Provider per dependency. injectMembers asks each provider for a value, in order from
 * preferences to the view-model factory, and passes it to a static helper that writes it into the
 * fragment's field. Values are stored unchecked and uncopied, so a null or a shared instance from
 * a provider reaches the fragment as it is.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SetupHikVisionDialogFragment_MembersInjector implements MembersInjector<SetupHikVisionDialogFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Provides the API client that injectDrarinexApiClient writes into the fragment's apiClient
   * field; no other injector in this document supplies this dependency.
   */
  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<RandomString> randomStringProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  /**
   * The ten providers all have different type arguments, so calling this with them in the wrong
   * order fails to compile instead of mixing up dependencies.
   */
  public SetupHikVisionDialogFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<RandomString> randomStringProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.randomStringProvider = randomStringProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SetupHikVisionDialogFragment instance) {
    // Each get() runs on every injectMembers call. If one throws, the fields assigned before it
    // keep their values and the later ones stay unset.
    injectPreferences(instance, preferencesProvider.get());
    injectDrarinexApiClient(instance, apiClientProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectRandomString(instance, randomStringProvider.get());
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectHttpLoggingInterceptor(instance, httpLoggingInterceptorProvider.get());
    injectCameraCredRepository(instance, cameraCredRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPreferences(SetupHikVisionDialogFragment instance,
      DrarinexPreferences preferences) {
    // Plain assignment: the fragment's field must not be private and must accept a
    // DrarinexPreferences value.
    instance.preferences = preferences;
  }

  /**
   * The helper is named after the client type while the field it writes is apiClient; renaming
   * either side means updating this helper.
   */
  public static void injectDrarinexApiClient(SetupHikVisionDialogFragment instance,
      DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectManifestSyncClient(SetupHikVisionDialogFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectRandomString(SetupHikVisionDialogFragment instance,
      RandomString randomString) {
    // Writes a field named randomString, whereas the Dahua setup injector writes mRandomString.
    instance.randomString = randomString;
  }

  public static void injectOnvifScanClient(SetupHikVisionDialogFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }

  public static void injectWifiManager(SetupHikVisionDialogFragment instance,
      WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectDbAdapter(SetupHikVisionDialogFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectHttpLoggingInterceptor(SetupHikVisionDialogFragment instance,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // Here the field and the provider share the name httpLoggingInterceptor; other injectors use
    // interceptor or loggingInterceptor.
    instance.httpLoggingInterceptor = httpLoggingInterceptor;
  }

  public static void injectCameraCredRepository(SetupHikVisionDialogFragment instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }

  public static void injectViewModelFactory(SetupHikVisionDialogFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    // This is the last write in injectMembers. The injector never reads a field back, so no step
    // depends on an earlier one.
    instance.viewModelFactory = viewModelFactory;
  }
}
