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

import java.util.List;

/**
 * Dagger injector that writes directly into the fragment's non-private fields. Renaming a field
 * means changing its method here. foscamApiManager and cameraApiClientFactory differ in casing
 * from the method names.
 */
public final class CameraChangePasswordFragment_MembersInjector implements MembersInjector<CameraChangePasswordFragment> {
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

  /**
   * This is the same list the fragment scans with and later stops, except P2P clients.
   */
  public static void injectScanClients(CameraChangePasswordFragment instance,
      List<? extends DeviceScanClient> scanClients) {
    instance.scanClients = scanClients;
  }

  public static void injectCameraCredRepository(CameraChangePasswordFragment instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }
}
