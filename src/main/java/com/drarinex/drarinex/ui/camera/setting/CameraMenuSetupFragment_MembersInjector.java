/*
 * Fills the injectable fields of CameraMenuSetupFragment from eight Providers supplied at
 * construction. injectMembers asks each provider for a value on every call and hands it to a
 * static setter, and each setter assigns one package-private field of the fragment directly.
 * Because the static setters need no provider, each field can also be set on its own.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.scanners.DeviceScanClient;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CameraMenuSetupFragment_MembersInjector implements MembersInjector<CameraMenuSetupFragment> {
  private final Provider<SQLiteDatabase> database;
  private final Provider<WifiManager> wifiManager;
  private final Provider<ClipboardManager> clipboardManager;
  private final Provider<DrarinexPreferences> preferences;
  private final Provider<DBAdapter> dbAdapter;
  private final Provider<ConnectivityManager> connectivityManager;
  /**
   * The wildcard element type matches the fragment's deviceScanClients field exactly, so the
   * provided list is assigned without any conversion.
   */
  private final Provider<List<? extends DeviceScanClient>> deviceScanClients;
  private final Provider<CameraRepository> cameraRepository;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public CameraMenuSetupFragment_MembersInjector(Provider<SQLiteDatabase> database,
      Provider<WifiManager> wifiManager, Provider<ClipboardManager> clipboardManager,
      Provider<DrarinexPreferences> preferences, Provider<DBAdapter> dbAdapter,
      Provider<ConnectivityManager> connectivityManager,
      Provider<List<? extends DeviceScanClient>> deviceScanClients,
      Provider<CameraRepository> cameraRepository) {
    this.database = database;
    this.wifiManager = wifiManager;
    this.clipboardManager = clipboardManager;
    this.preferences = preferences;
    this.dbAdapter = dbAdapter;
    this.connectivityManager = connectivityManager;
    this.deviceScanClients = deviceScanClients;
    this.cameraRepository = cameraRepository;
  }

  @Override
  public void injectMembers(CameraMenuSetupFragment instance) {
    // Fields are filled in a fixed order, one provider.get() call each. If a provider throws, the
    // fields after it keep their previous values.
    injectDatabase(instance, database.get());
    injectWifiManager(instance, wifiManager.get());
    injectClipboardManager(instance, clipboardManager.get());
    injectPreferences(instance, preferences.get());
    injectDbAdapter(instance, dbAdapter.get());
    injectConnectivityManager(instance, connectivityManager.get());
    injectDeviceScanClients(instance, deviceScanClients.get());
    injectCameraRepository(instance, cameraRepository.get());
  }

  /**
   * Writes the field directly, which works only because the fragment's fields are package-private
   * and this class is in the same package.
   */
  public static void injectDatabase(CameraMenuSetupFragment instance, SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectWifiManager(CameraMenuSetupFragment instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectClipboardManager(CameraMenuSetupFragment instance, ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }

  public static void injectPreferences(CameraMenuSetupFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(CameraMenuSetupFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectConnectivityManager(CameraMenuSetupFragment instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectDeviceScanClients(CameraMenuSetupFragment instance, List<? extends DeviceScanClient> deviceScanClients) {
    instance.deviceScanClients = deviceScanClients;
  }

  public static void injectCameraRepository(CameraMenuSetupFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
