/*
 * Fills the six dependency fields of a CameraAdvancedSettingsFragment from Dagger providers. The
 * constructor stores one provider per dependency. injectMembers asks each provider for a value and
 * hands it to a matching static setter, which writes the fragment field directly. The setters are
 * public and static, so a caller can set a single field without building the injector. The
 * assignments require the fragment fields to be visible from this package.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.service.camera.CameraDstPreset;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class CameraAdvancedSettingsFragment_MembersInjector implements MembersInjector<CameraAdvancedSettingsFragment> {
  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  private final Provider<FirmwareAPIClient> firmwareAPIClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies a map from string keys to camera DST presets. The reference returned by get is
   * assigned to the fragment's presets field without copying.
   */
  private final Provider<Map<String, CameraDstPreset>> presetsProvider;

  public CameraAdvancedSettingsFragment_MembersInjector(Provider<SQLiteDatabase> databaseProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<FirmwareAPIClient> firmwareAPIClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Map<String, CameraDstPreset>> presetsProvider) {
    this.databaseProvider = databaseProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
    this.firmwareAPIClientProvider = firmwareAPIClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.presetsProvider = presetsProvider;
  }

  @Override
  public void injectMembers(CameraAdvancedSettingsFragment instance) {
    // Each provider's get runs once per injectMembers call, in this order. Whatever it returns,
    // null included, is assigned without a check. If a get throws, the fields after it stay unset.
    injectDatabase(instance, databaseProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectFoscamAPIManager(instance, foscamAPIManagerProvider.get());
    injectFirmwareAPIClient(instance, firmwareAPIClientProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectDstPresets(instance, presetsProvider.get());
  }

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
   * The setter is named for DST presets while the field it writes is presets; both hold the same
   * map reference.
   */
  public static void injectDstPresets(CameraAdvancedSettingsFragment instance,
      Map<String, CameraDstPreset> presets) {
    instance.presets = presets;
  }
}
