/*
 * Sets the four dependency fields of a RemoteLiveViewSettingsFragment from Dagger providers. The
 * constructor only keeps the providers. injectMembers then calls get() on each one and passes the
 * value to a static setter that writes the field directly.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteLiveViewSettingsFragment_MembersInjector implements MembersInjector<RemoteLiveViewSettingsFragment> {
  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public RemoteLiveViewSettingsFragment_MembersInjector(Provider<SQLiteDatabase> databaseProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  @Override
  public void injectMembers(RemoteLiveViewSettingsFragment instance) {
    // The values are set in a fixed order. A provider that throws leaves the later fields unset.
    injectSqliteDatabase(instance, databaseProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }


  /**
   * Although this method is named injectSqliteDatabase, it sets the fragment field called
   * database.
   */
  public static void injectSqliteDatabase(RemoteLiveViewSettingsFragment instance, SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectPreferences(RemoteLiveViewSettingsFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(RemoteLiveViewSettingsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectCameraRepository(RemoteLiveViewSettingsFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
