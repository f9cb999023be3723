package com.drarinex.drarinex.ui.camera.setting;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Dagger helper that writes directly into package-visible fields of
 * RemoteLiveViewSettingsFragment. The SQLiteDatabase goes into the field named database.
 */
public final class RemoteLiveViewSettingsFragment_MembersInjector implements MembersInjector<RemoteLiveViewSettingsFragment> {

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
