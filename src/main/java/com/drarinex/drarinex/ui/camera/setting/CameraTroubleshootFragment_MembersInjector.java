/*
 * Fills the dependency fields of a CameraTroubleshootFragment from thirteen Dagger providers. The
 * constructor only stores the providers, and nothing is fetched until injectMembers runs.
 * injectMembers then calls get() on each provider in turn and passes the value to the matching
 * static setter. Each setter writes one field directly on the fragment, so those fields must be
 * reachable from this package. If any get() throws, the sequence stops and the fields after it
 * stay unset.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.scanners.DeviceScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public final class CameraTroubleshootFragment_MembersInjector implements MembersInjector<CameraTroubleshootFragment> {
  private final Provider<SQLiteDatabase> sqliteDatabaseProvider;

  private final Provider<FoscamAPIManager> foscamApiManagerProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  /**
   * The scan clients come as one whole list from a single get(). The injector stores it as given
   * and does not build or filter it.
   */
  private final Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider;

  private final Provider<HttpLoggingInterceptor> httpLogInterceptorProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * The providers are kept rather than resolved here. One injector can therefore serve many
   * fragments, and each injection gets whatever the providers return at that moment.
   */
  public CameraTroubleshootFragment_MembersInjector(Provider<SQLiteDatabase> sqliteDatabaseProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider,
      Provider<HttpLoggingInterceptor> httpLogInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.sqliteDatabaseProvider = sqliteDatabaseProvider;
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deviceScanClientsProvider = deviceScanClientsProvider;
    this.httpLogInterceptorProvider = httpLogInterceptorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(CameraTroubleshootFragment instance) {
    // The values are fetched in field declaration order. No setter reads another field, so the
    // order only matters when a provider fails part way through.
    injectSqliteDatabase(instance, sqliteDatabaseProvider.get());
    injectFoscamApiManager(instance, foscamApiManagerProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeviceScanClients(instance, deviceScanClientsProvider.get());
    injectLoggingInterceptor(instance, httpLogInterceptorProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }


  /**
   * Static, so one field can be set without building the injector. Each such setter assigns the
   * value exactly as passed, null included, and does no checks.
   */
  public static void injectSqliteDatabase(CameraTroubleshootFragment instance, SQLiteDatabase sqliteDatabase) {
    instance.sqliteDatabase = sqliteDatabase;
  }

  public static void injectFoscamApiManager(CameraTroubleshootFragment instance, FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void injectCameraRepository(CameraTroubleshootFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectConnectivityManager(CameraTroubleshootFragment instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectWifiManager(CameraTroubleshootFragment instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectClipboardManager(CameraTroubleshootFragment instance, ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }

  public static void injectDbAdapter(CameraTroubleshootFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  /**
   * The preferences value lands in the fragment field named preferences2, not in a field named
   * preferences.
   */
  public static void injectPreferences(CameraTroubleshootFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences2 = preferences;
  }

  public static void injectApiClient(CameraTroubleshootFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectViewModelFactory(CameraTroubleshootFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The parameter type must match the fragment field's declared List<? extends DeviceScanClient>
   * type, or the assignment would not compile.
   */
  public static void injectDeviceScanClients(CameraTroubleshootFragment instance,
      List<? extends DeviceScanClient> deviceScanClients) {
    instance.deviceScanClients = deviceScanClients;
  }

  /**
   * The interceptor passed in is stored as httpLogInterceptor on the fragment. Nothing here
   * configures its logging level.
   */
  public static void injectLoggingInterceptor(CameraTroubleshootFragment instance,
      HttpLoggingInterceptor httpLogInterceptor) {
    instance.httpLogInterceptor = httpLogInterceptor;
  }

  public static void injectRemoteConfig(CameraTroubleshootFragment instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
