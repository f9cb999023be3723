package com.drarinex.drarinex.ui.camera.setting;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.service.camera.CameraDstPreset;

import dagger.MembersInjector;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Dagger members injector for CameraAdvancedSettingsFragment. Each static method assigns one field
 * directly, so those fields must stay non-private, and the fragment has none of them until these
 * calls run.
 */
public final class CameraAdvancedSettingsFragment_MembersInjector implements MembersInjector<CameraAdvancedSettingsFragment> {
  public static void injectDatabase(CameraAdvancedSettingsFragment instance,
      SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectDbAdapter(CameraAdvancedSettingsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectFoscamAPIManager(CameraAdvancedSettingsFragment instance,
      FoscamAPIManager foscamAPIManager) {
    instance.foscamAPIManager = foscamAPIManager;
  }

  public static void injectFirmwareAPIClient(CameraAdvancedSettingsFragment instance,
      FirmwareAPIClient firmwareAPIClient) {
    instance.firmwareAPIClient = firmwareAPIClient;
  }

  public static void injectOkHttpClient(CameraAdvancedSettingsFragment instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  /**
   * The CameraDstPreset map is assigned as given to the fragment's presets field.
   */
  public static void injectDstPresets(CameraAdvancedSettingsFragment instance,
      Map<String, CameraDstPreset> presets) {
    instance.presets = presets;
  }
}
