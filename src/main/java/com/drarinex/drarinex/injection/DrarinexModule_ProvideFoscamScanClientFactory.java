/*
 * Supplies a FoscamScanClient built by DrarinexModule.createFoscamScanClient from an
 * SQLiteDatabase; get() fetches the database from its provider on every call, and
 * Preconditions.checkNotNull turns a null client into NullPointerException.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.FoscamScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideFoscamScanClientFactory implements Factory<FoscamScanClient> {
  private final DrarinexModule module;

  private final Provider<SQLiteDatabase> sqLiteDatabaseProvider;

  public DrarinexModule_ProvideFoscamScanClientFactory(DrarinexModule module, Provider<SQLiteDatabase> sqLiteDatabaseProvider) {  
    this.module = module;
    this.sqLiteDatabaseProvider = sqLiteDatabaseProvider;
  }

  public static DrarinexModule_ProvideFoscamScanClientFactory create(DrarinexModule module, Provider<SQLiteDatabase> sqLiteDatabaseProvider) {  
    return new DrarinexModule_ProvideFoscamScanClientFactory(module, sqLiteDatabaseProvider);
  }

  /**
   * The database is resolved before the module call; an exception from the provider propagates
   * unchanged and no client is created.
   */
  public static FoscamScanClient provideFoscamScanClient(DrarinexModule module, Provider<SQLiteDatabase> sqLiteDatabaseProvider) {
    return proxyProvideFoscamScanClient(module, sqLiteDatabaseProvider.get());
  }

  @Override public FoscamScanClient get() {    return provideFoscamScanClient(module, sqLiteDatabaseProvider);
  }

  /**
   * Same shape as the Dlink scan client path, differing only in the module method it calls.
   */
  public static FoscamScanClient proxyProvideFoscamScanClient(DrarinexModule instance, SQLiteDatabase sqLiteDatabase) {
    return Preconditions.checkNotNull(instance.createFoscamScanClient(sqLiteDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

}
