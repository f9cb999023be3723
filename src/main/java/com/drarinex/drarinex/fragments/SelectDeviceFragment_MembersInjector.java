/*
 * Fills the fragment's @Inject fields from the providers passed to the constructor. On each call,
 * injectMembers asks every provider for one value and hands it to a matching static method that
 * assigns the field directly. This works only because those fields are not private and this class
 * is in the same package. Two separate SQLiteDatabase providers feed ouiDatabase and mOuiDatabase;
 * the fragment reads ouiDatabase for the manufacturer lookup. mBus is not set here; the fragment
 * takes it in onAttach.
 */
package com.drarinex.drarinex.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.scanners.DeviceScanClient;
import com.drarinex.drarinex.scanners.FoscamScanClient;

import dagger.MembersInjector;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SelectDeviceFragment_MembersInjector implements MembersInjector<SelectDeviceFragment> {
  /**
   * One provider per injected field. get() is called on each provider at injection time, so each
   * field holds whatever its provider returns at that moment.
   */
  private final Provider<DBAdapter> mDBAdapterProvider;
  private final Provider<SQLiteDatabase> ouiDatabaseProvider;
  private final Provider<DrarinexPreferences> mPreferencesProvider;
  private final Provider<SQLiteDatabase> mOuiDatabaseProvider;
  private final Provider<HttpLoggingInterceptor> mHttpLoggingInterceptorProvider;
  private final Provider<ConnectivityManager> mConnectivityManagerProvider;
  private final Provider<List<? extends DeviceScanClient>> mDeviceScanClientsProvider;
  private final Provider<WifiManager> mWifiManagerProvider;
  private final Provider<Executor> mExecutorProvider;
  private final Provider<FoscamScanClient> mFoscamScanClientProvider;
  private final Provider<CameraAPIClient> mCameraAPIClientProvider;

  /**
   * The arguments are stored exactly as given. The two SQLiteDatabase providers are kept apart, so
   * swapping them swaps which field gets which database.
   */
  public SelectDeviceFragment_MembersInjector(Provider<DBAdapter> mDBAdapterProvider,
      Provider<SQLiteDatabase> ouiDatabaseProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<SQLiteDatabase> mOuiDatabaseProvider,
      Provider<HttpLoggingInterceptor> mHttpLoggingInterceptorProvider,
      Provider<ConnectivityManager> mConnectivityManagerProvider,
      Provider<List<? extends DeviceScanClient>> mDeviceScanClientsProvider,
      Provider<WifiManager> mWifiManagerProvider,
      Provider<Executor> mExecutorProvider,
      Provider<FoscamScanClient> mFoscamScanClientProvider,
      Provider<CameraAPIClient> mCameraAPIClientProvider) {
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.ouiDatabaseProvider = ouiDatabaseProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mOuiDatabaseProvider = mOuiDatabaseProvider;
    this.mHttpLoggingInterceptorProvider = mHttpLoggingInterceptorProvider;
    this.mConnectivityManagerProvider = mConnectivityManagerProvider;
    this.mDeviceScanClientsProvider = mDeviceScanClientsProvider;
    this.mWifiManagerProvider = mWifiManagerProvider;
    this.mExecutorProvider = mExecutorProvider;
    this.mFoscamScanClientProvider = mFoscamScanClientProvider;
    this.mCameraAPIClientProvider = mCameraAPIClientProvider;
  }

  /**
   * Sets all eleven fields in a fixed order. The order has no effect, because each setter writes
   * one field and reads nothing.
   */
  @Override
  public void injectMembers(SelectDeviceFragment instance) {
    // DBAdapter is handed to the list adapter in onActivityCreated and used for camera lookups in
    // selectLocalCamera.
    injectDBAdapter(instance, mDBAdapterProvider.get());
    // ouiDatabase feeds NetworkUtils.lookupManufacturer in fDeviceFindCallBack.
    injectOuiDatabase(instance, ouiDatabaseProvider.get());
    injectPreferences(instance, mPreferencesProvider.get());
    injectMOuiDatabase(instance, mOuiDatabaseProvider.get());
    injectHttpLoggingInterceptor(instance, mHttpLoggingInterceptorProvider.get());
    // Read by onActivityCreated and isConnectedToWifi to check the Wi-Fi connection before a scan.
    injectConnectivityManager(instance, mConnectivityManagerProvider.get());
    // The scan client list is injected as given and used for the full, not Drarinex-only, scan.
    injectDeviceScanClients(instance, mDeviceScanClientsProvider.get());
    injectWifiManager(instance, mWifiManagerProvider.get());
    injectExecutor(instance, mExecutorProvider.get());
    // The Foscam client is the only scan client the Drarinex-only scan uses.
    injectFoscamScanClient(instance, mFoscamScanClientProvider.get());
    injectCameraAPIClient(instance, mCameraAPIClientProvider.get());
  }

  /**
   * Each static setter assigns a single field, so it can also be called on its own to set just
   * that field.
   */
  public static void injectDBAdapter(SelectDeviceFragment instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }

  public static void injectOuiDatabase(SelectDeviceFragment instance, SQLiteDatabase ouiDatabase) {
    instance.ouiDatabase = ouiDatabase;
  }

  public static void injectPreferences(SelectDeviceFragment instance,
      DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMOuiDatabase(SelectDeviceFragment instance,
      SQLiteDatabase mOuiDatabase) {
    instance.mOuiDatabase = mOuiDatabase;
  }

  public static void injectHttpLoggingInterceptor(SelectDeviceFragment instance,
      HttpLoggingInterceptor mHttpLoggingInterceptor) {
    instance.mHttpLoggingInterceptor = mHttpLoggingInterceptor;
  }

  public static void injectConnectivityManager(SelectDeviceFragment instance,
      ConnectivityManager mConnectivityManager) {
    instance.mConnectivityManager = mConnectivityManager;
  }

  public static void injectDeviceScanClients(SelectDeviceFragment instance,
      List<? extends DeviceScanClient> mDeviceScanClients) {
    // The list is assigned as given, with no filtering here.
    instance.mDeviceScanClients = mDeviceScanClients;
  }

  public static void injectWifiManager(SelectDeviceFragment instance, WifiManager mWifiManager) {
    instance.mWifiManager = mWifiManager;
  }

  public static void injectExecutor(SelectDeviceFragment instance, Executor mExecutor) {
    instance.mExecutor = mExecutor;
  }

  public static void injectFoscamScanClient(SelectDeviceFragment instance,
      FoscamScanClient mFoscamScanClient) {
    instance.mFoscamScanClient = mFoscamScanClient;
  }

  public static void injectCameraAPIClient(SelectDeviceFragment instance,
      CameraAPIClient mCameraAPIClient) {
    instance.mCameraAPIClient = mCameraAPIClient;
  }
}
