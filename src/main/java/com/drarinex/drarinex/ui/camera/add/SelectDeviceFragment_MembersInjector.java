/*
 * Fills ten fields of a SelectDeviceFragment, covering the view-model factory, two databases, a
 * camera repository, preferences, connectivity and Wi-Fi managers, a list of scan clients, an
 * executor and a FoscamScanClient. The constructor only stores the providers; injectMembers then
 * asks each for a value in a fixed order and hands it to a static setter. Several setters write
 * fields whose names differ from the setter's, so the mapping is set by the setter bodies, not by
 * the names.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.FoscamScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.List;
import java.util.concurrent.Executor;

public final class SelectDeviceFragment_MembersInjector implements MembersInjector<SelectDeviceFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  /**
   * One of two SQLiteDatabase providers of the same type; this one feeds the database field.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * The other SQLiteDatabase provider; its value goes to the fragment's cacheDatabase field, not
   * to a field named after the provider.
   */
  private final Provider<SQLiteDatabase> secondaryDatabaseProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Provider of the whole scan-client list; its element type is a wildcard, narrowed by the cast
   * in injectDeviceScanClients.
   */
  private final Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<FoscamScanClient> foscamScanClientProvider;

  /**
   * Stores the ten providers as given; nothing is fetched here.
   */
  public SelectDeviceFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<SQLiteDatabase> secondaryDatabaseProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<Executor> executorProvider,
      Provider<FoscamScanClient> foscamScanClientProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.databaseProvider = databaseProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.secondaryDatabaseProvider = secondaryDatabaseProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.deviceScanClientsProvider = deviceScanClientsProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.executorProvider = executorProvider;
    this.foscamScanClientProvider = foscamScanClientProvider;
  }

  @Override
  public void injectMembers(SelectDeviceFragment instance) {
    // The order is fixed: if any provider throws, the fields after it keep their former values and
    // the remaining providers are not asked.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSecondaryDatabase(instance, secondaryDatabaseProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectDeviceScanClients(instance, deviceScanClientsProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectFoscamScanClient(instance, foscamScanClientProvider.get());
  }

  public static void injectViewModelFactory(SelectDeviceFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDatabase(SelectDeviceFragment instance, SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectCameraRepository(SelectDeviceFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  /**
   * The preferences value lands in drarinexPreferences, not in a field named preferences.
   */
  public static void injectPreferences(SelectDeviceFragment instance, DrarinexPreferences preferences) {
    instance.drarinexPreferences = preferences;
  }

  public static void injectSecondaryDatabase(SelectDeviceFragment instance,
      SQLiteDatabase secondaryDatabase) {
    // The secondary database value is stored as cacheDatabase.
    instance.cacheDatabase = secondaryDatabase;
  }

  public static void injectConnectivityManager(SelectDeviceFragment instance,
      ConnectivityManager connectivityManager) {
    instance.mConnectivityManager = connectivityManager;
  }

  public static void injectDeviceScanClients(SelectDeviceFragment instance,
      List<? extends DeviceScanClient> deviceScanClients) {
    // The cast only changes the static type from List<? extends DeviceScanClient> to
    // List<DeviceScanClient>; no element is checked or copied, so the field refers to the
    // provider's own list.
    instance.mDeviceScanClients = (List<DeviceScanClient>) deviceScanClients;
  }

  public static void injectWifiManager(SelectDeviceFragment instance, WifiManager wifiManager) {
    instance.mWifiManager = wifiManager;
  }

  public static void injectExecutor(SelectDeviceFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectFoscamScanClient(SelectDeviceFragment instance,
      FoscamScanClient foscamScanClient) {
    // Stored in its own field mFoscamScanClient, separate from the mDeviceScanClients list.
    instance.mFoscamScanClient = foscamScanClient;
  }
}
