/*
 * Provides HikvisionScanClient objects by calling DrarinexModule.provideHikvisionScanClient with a
 * SQLiteDatabase and a SadpManager taken from stored providers. It throws NullPointerException
 * instead of returning null.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.scanners.HikvisionScanClient;
import com.hikvision.sadp.SadpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideHikvisionScanClientFactory implements Factory<HikvisionScanClient> {
  private final DrarinexModule module;

  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<SadpManager> sadpManagerProvider;

  public DrarinexModule_ProvideHikvisionScanClientFactory(
      DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<SadpManager> sadpManagerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.sadpManagerProvider = sadpManagerProvider;
  }

  /**
   * The database provider is read before the SadpManager provider on every call, and the module
   * method runs each time, so no client is cached here.
   */
  @Override
  public HikvisionScanClient get() {
    return Preconditions.checkNotNull(
        module.provideHikvisionScanClient(databaseProvider.get(), sadpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, returning a new factory on each call.
   */
  public static DrarinexModule_ProvideHikvisionScanClientFactory create(
      DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<SadpManager> sadpManagerProvider) {
    return new DrarinexModule_ProvideHikvisionScanClientFactory(
        module, databaseProvider, sadpManagerProvider);
  }
}
