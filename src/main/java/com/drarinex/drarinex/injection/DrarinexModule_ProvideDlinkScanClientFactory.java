/*
 * Supplies a DlinkScanClient by fetching an SQLiteDatabase from its provider and passing it to
 * DrarinexModule.createDlinkScanClient; Preconditions.checkNotNull turns a null result into a
 * NullPointerException. Nothing is cached, so each get() fetches the database again and calls the
 * module again.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.DlinkScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideDlinkScanClientFactory implements Factory<DlinkScanClient> {
  private final DrarinexModule module;

  private final Provider<SQLiteDatabase> sqLiteDatabaseProvider;

  public DrarinexModule_ProvideDlinkScanClientFactory(DrarinexModule module, Provider<SQLiteDatabase> sqLiteDatabaseProvider) {  
    this.module = module;
    this.sqLiteDatabaseProvider = sqLiteDatabaseProvider;
  }

  public static DrarinexModule_ProvideDlinkScanClientFactory create(DrarinexModule module, Provider<SQLiteDatabase> sqLiteDatabaseProvider) {  
    return new DrarinexModule_ProvideDlinkScanClientFactory(module, sqLiteDatabaseProvider);
  }

  /**
   * The database is resolved before the module is called, so a provider failure stops the call
   * before any client is made.
   */
  public static DlinkScanClient provideDlinkScanClient(DrarinexModule module, Provider<SQLiteDatabase> sqLiteDatabaseProvider) {
    return proxyProvideDlinkScanClient(module, sqLiteDatabaseProvider.get());
  }

  @Override public DlinkScanClient get() {    return provideDlinkScanClient(module, sqLiteDatabaseProvider);
  }

  public static DlinkScanClient proxyProvideDlinkScanClient(DrarinexModule instance, SQLiteDatabase sqLiteDatabase) {
    return Preconditions.checkNotNull(instance.createDlinkScanClient(sqLiteDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

}
