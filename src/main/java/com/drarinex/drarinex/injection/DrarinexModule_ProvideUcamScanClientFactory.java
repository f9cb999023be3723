/*
 * Supplies a UcamScanClient by fetching an SQLiteDatabase from its provider and passing it to
 * DrarinexModule.createUcamScanClient. get() goes through the static provide method and then the
 * static proxy.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.UcamScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideUcamScanClientFactory implements Factory<UcamScanClient> {
  private final DrarinexModule module;

  /**
   * Resolved only inside get(), right before the module call, never at construction.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  public DrarinexModule_ProvideUcamScanClientFactory(DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UcamScanClient get() {
    // There is no caching here: each call builds a client from a freshly resolved database.
    return provideUcamScanClient(module, databaseProvider);
  }

  public static DrarinexModule_ProvideUcamScanClientFactory create(DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    return new DrarinexModule_ProvideUcamScanClientFactory(module, databaseProvider);
  }

  public static UcamScanClient provideUcamScanClient(DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    return proxyProvideUcamScanClient(module, databaseProvider.get());
  }

  public static UcamScanClient proxyProvideUcamScanClient(DrarinexModule module,
      SQLiteDatabase database) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.createUcamScanClient(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
