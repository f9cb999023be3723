package com.drarinex.drarinex.ui.camera.add.onvif;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.scanners.OnvifScanClient;

import dagger.MembersInjector;

/**
 * Static setters for field injection; each just assigns the field, with no null check.
 */
public final class SelectOnvifDeviceFragment_MembersInjector implements MembersInjector<SelectOnvifDeviceFragment> {
  public static void injectDbAdapter(SelectOnvifDeviceFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectDatabase(SelectOnvifDeviceFragment instance, SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectOnvifScanClient(SelectOnvifDeviceFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }

  public static void injectViewModelFactory(SelectOnvifDeviceFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
