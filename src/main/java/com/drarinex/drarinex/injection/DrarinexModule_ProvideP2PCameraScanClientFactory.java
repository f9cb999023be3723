/*
 * Supplies a P2PCameraScanClient that DrarinexModule.createP2PCameraScanClient builds from a
 * SQLiteDatabase taken from the injected provider. get() runs through provideInstance, which
 * resolves the database, and then proxyProvideP2PCameraScanClient, which calls the module and
 * rejects a null result.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.P2PCameraScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideP2PCameraScanClientFactory implements Factory<P2PCameraScanClient> {
  private final DrarinexModule module;

  /**
   * The provider is held unresolved; the database is fetched only when get() or provideInstance
   * runs.
   */
  private final Provider<SQLiteDatabase> sqlDatabaseProvider;

  public DrarinexModule_ProvideP2PCameraScanClientFactory(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    this.module = module;
    this.sqlDatabaseProvider = sqlDatabaseProvider;
  }

  @Override
  public P2PCameraScanClient get() {
    return provideInstance(module, sqlDatabaseProvider);
  }

  public static DrarinexModule_ProvideP2PCameraScanClientFactory create(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    return new DrarinexModule_ProvideP2PCameraScanClientFactory(module, sqlDatabaseProvider);
  }

  public static P2PCameraScanClient provideInstance(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    return proxyProvideP2PCameraScanClient(module, sqlDatabaseProvider.get());
  }

  public static P2PCameraScanClient proxyProvideP2PCameraScanClient(DrarinexModule instance,
      SQLiteDatabase database) {
    P2PCameraScanClient client = instance.createP2PCameraScanClient(database);
    // A null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
