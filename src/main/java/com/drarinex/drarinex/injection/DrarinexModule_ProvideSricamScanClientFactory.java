/*
 * Supplies a SricamScanClient that DrarinexModule.createSricamScanClient builds from a
 * SQLiteDatabase taken from the injected provider. get() runs through provideInstance, which
 * resolves the database, and then proxyProvideSricamScanClient, which calls the module and rejects
 * a null result.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.SricamScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideSricamScanClientFactory implements Factory<SricamScanClient> {
  private final DrarinexModule module;

  /**
   * The provider is held unresolved; the database is fetched only when get() or provideInstance
   * runs.
   */
  private final Provider<SQLiteDatabase> sqlDatabaseProvider;

  public DrarinexModule_ProvideSricamScanClientFactory(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    this.module = module;
    this.sqlDatabaseProvider = sqlDatabaseProvider;
  }

  @Override
  public SricamScanClient get() {
    return provideInstance(module, sqlDatabaseProvider);
  }

  public static DrarinexModule_ProvideSricamScanClientFactory create(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    return new DrarinexModule_ProvideSricamScanClientFactory(module, sqlDatabaseProvider);
  }

  public static SricamScanClient provideInstance(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    return proxyProvideSricamScanClient(module, sqlDatabaseProvider.get());
  }

  public static SricamScanClient proxyProvideSricamScanClient(DrarinexModule instance,
      SQLiteDatabase database) {
    SricamScanClient client = instance.createSricamScanClient(database);
    // A null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
