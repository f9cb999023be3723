/*
 * Supplies the ten injected fields of CameraChangePasswordFragment. The constructor keeps one
 * provider per dependency. injectMembers calls each provider's get once and passes the value to a
 * public static setter that assigns the matching fragment field directly. Because the setters are
 * static, one field can be set without an injector instance. The fragment fields must be visible
 * from this package for the assignments to work.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.scanners.DeviceScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.List;

public final class CameraChangePasswordFragment_MembersInjector implements MembersInjector<CameraChangePasswordFragment> {
  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<CameraAPIClientFactory> cameraApiClientFactoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * The wildcard lets a list of any DeviceScanClient subtype be supplied; the fragment only
   * iterates it, once to search for devices and once to stop scanners.
   */
  private final Provider<List<? extends DeviceScanClient>> scanClientsProvider;

  /**
   * Supplies the repository the fragment uses to upload camera credentials after a successful
   * password change.
   */
  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  public CameraChangePasswordFragment_MembersInjector(Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<CameraAPIClientFactory> cameraApiClientFactoryProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<List<? extends DeviceScanClient>> scanClientsProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider) {
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
    this.cameraApiClientFactoryProvider = cameraApiClientFactoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.scanClientsProvider = scanClientsProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
  }

  @Override
  public void injectMembers(CameraChangePasswordFragment instance) {
    // Values are fetched and assigned one at a time in constructor order. No setter reads another
    // field, but a provider that throws leaves every later field unset.
    injectFoscamAPIManager(instance, foscamAPIManagerProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDatabase(instance, databaseProvider.get());
    // The fragment needs this factory in onActivityCreated to build its camera API client.
    injectCameraApiClientFactory(instance, cameraApiClientFactoryProvider.get());
    // dbAdapter is used for the camera lookup in onActivityCreated, the account query behind the
    // email prompt and every save of the camera record.
    injectDbAdapter(instance, dbAdapterProvider.get());
    // The Wi-Fi manager is passed together with the scanners into the device search that runs on
    // continue.
    injectWifiManager(instance, wifiManagerProvider.get());
    // The list is stored by reference, so the fragment works on the same scanner objects the
    // provider returned.
    injectScanClients(instance, scanClientsProvider.get());
    injectCameraCredRepository(instance, cameraCredRepositoryProvider.get());
  }

  public static void injectFoscamAPIManager(CameraChangePasswordFragment instance,
      FoscamAPIManager foscamAPIManager) {
    instance.foscamApiManager = foscamAPIManager;
  }

  public static void injectManifestSyncClient(CameraChangePasswordFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectClipboardManager(CameraChangePasswordFragment instance,
      ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }

  public static void injectPreferences(CameraChangePasswordFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDatabase(CameraChangePasswordFragment instance,
      SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectCameraApiClientFactory(CameraChangePasswordFragment instance,
      CameraAPIClientFactory cameraApiClientFactory) {
    instance.cameraApiClientFactory = cameraApiClientFactory;
  }

  public static void injectDbAdapter(CameraChangePasswordFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectWifiManager(CameraChangePasswordFragment instance,
      WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectScanClients(CameraChangePasswordFragment instance,
      List<? extends DeviceScanClient> scanClients) {
    // A plain assignment, so a null list would be stored as it is.
    instance.scanClients = scanClients;
  }

  public static void injectCameraCredRepository(CameraChangePasswordFragment instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }
}
