/*
 * Supplies MockScanClient instances from DrarinexModule.provideMockScanClient, passing the
 * SQLiteDatabase from its single stored provider and rejecting a null result with
 * NullPointerException.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.scanners.MockScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideMockScanClientFactory implements Factory<MockScanClient> {
  private final DrarinexModule module;

  private final Provider<SQLiteDatabase> databaseProvider;

  public DrarinexModule_ProvideMockScanClientFactory(
      DrarinexModule module, Provider<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Reads the database provider and calls the module method on each invocation; nothing is kept
   * between calls.
   */
  @Override
  public MockScanClient get() {
    return Preconditions.checkNotNull(
        module.provideMockScanClient(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory per call.
   */
  public static DrarinexModule_ProvideMockScanClientFactory create(
      DrarinexModule module, Provider<SQLiteDatabase> databaseProvider) {
    return new DrarinexModule_ProvideMockScanClientFactory(module, databaseProvider);
  }
}
