package com.drarinex.drarinex.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.scanners.HikvisionScanClient;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Sets each injected field from its provider, in the order they are declared. Each provider's
 * get() is called once per injection.
 */
public final class QrcodeScanFragment_MembersInjector implements MembersInjector<QrcodeScanFragment> {
  private final Provider<DBAdapter> mDBAdapterProvider;
  private final Provider<SQLiteDatabase> mSQLiteDatabaseProvider;
  private final Provider<CameraAPIClient> mCameraAPIClientProvider;
  private final Provider<Executor> mExecutorProvider;
  private final Provider<WifiManager> mWifiManagerProvider;
  private final Provider<HikvisionScanClient> mHikvisionScanClientProvider;
  private final Provider<DrarinexPreferences> mPreferencesProvider;
  private final Provider<ConnectivityManager> mConnectivityManagerProvider;

  public QrcodeScanFragment_MembersInjector(Provider<DBAdapter> mDBAdapterProvider,
      Provider<SQLiteDatabase> mSQLiteDatabaseProvider,
      Provider<CameraAPIClient> mCameraAPIClientProvider,
      Provider<Executor> mExecutorProvider,
      Provider<WifiManager> mWifiManagerProvider,
      Provider<HikvisionScanClient> mHikvisionScanClientProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<ConnectivityManager> mConnectivityManagerProvider) {
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.mSQLiteDatabaseProvider = mSQLiteDatabaseProvider;
    this.mCameraAPIClientProvider = mCameraAPIClientProvider;
    this.mExecutorProvider = mExecutorProvider;
    this.mWifiManagerProvider = mWifiManagerProvider;
    this.mHikvisionScanClientProvider = mHikvisionScanClientProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mConnectivityManagerProvider = mConnectivityManagerProvider;
  }

  /**
   * This must run before the fragment uses any injected field; inject() triggers it through the
   * application component.
   */
  @Override
  public void injectMembers(QrcodeScanFragment instance) {
    setDBAdapter(instance, mDBAdapterProvider.get());
    setSQLiteDatabase(instance, mSQLiteDatabaseProvider.get());
    setCameraAPIClient(instance, mCameraAPIClientProvider.get());
    setExecutor(instance, mExecutorProvider.get());
    setWifiManager(instance, mWifiManagerProvider.get());
    setHikvisionScanClient(instance, mHikvisionScanClientProvider.get());
    setPreferences(instance, mPreferencesProvider.get());
    setConnectivityManager(instance, mConnectivityManagerProvider.get());
  }

  public static void setDBAdapter(QrcodeScanFragment instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }

  public static void setSQLiteDatabase(QrcodeScanFragment instance,
      SQLiteDatabase mSQLiteDatabase) {
    instance.mSQLiteDatabase = mSQLiteDatabase;
  }

  public static void setCameraAPIClient(QrcodeScanFragment instance,
      CameraAPIClient mCameraAPIClient) {
    instance.mCameraAPIClient = mCameraAPIClient;
  }

  public static void setExecutor(QrcodeScanFragment instance, Executor mExecutor) {
    instance.mExecutor = mExecutor;
  }

  public static void setWifiManager(QrcodeScanFragment instance, WifiManager mWifiManager) {
    instance.mWifiManager = mWifiManager;
  }

  public static void setHikvisionScanClient(QrcodeScanFragment instance,
      HikvisionScanClient mHikvisionScanClient) {
    instance.mHikvisionScanClient = mHikvisionScanClient;
  }

  public static void setPreferences(QrcodeScanFragment instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void setConnectivityManager(QrcodeScanFragment instance,
      ConnectivityManager mConnectivityManager) {
    instance.mConnectivityManager = mConnectivityManager;
  }
}
