/*
 * Fills four fields of an existing SelectOnvifDeviceFragment with values from Dagger providers: a
 * database adapter, an SQLiteDatabase, the ONVIF scan client and the view model factory.
 * injectMembers asks each provider once per call and writes the results through the static inject
 * methods. Those methods are public, so other injection code can set a single field on its own.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.scanners.OnvifScanClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectOnvifDeviceFragment_MembersInjector implements MembersInjector<SelectOnvifDeviceFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public SelectOnvifDeviceFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.databaseProvider = databaseProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SelectOnvifDeviceFragment instance) {
    // Fields are written in this fixed order, each from its own provider call. Nothing checks for
    // null, so a null result from a provider is stored as is.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns straight to the fragment's field, so that field must stay visible to this package for
   * the assignment to compile.
   */
  public static void injectDbAdapter(SelectOnvifDeviceFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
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
