/*
 * Supplies an OnvifScanClient that DrarinexModule.createOnvifScanClient builds from a
 * SQLiteDatabase taken from the injected provider. get() goes through provideInstance, which
 * resolves the database, and then proxyProvideOnvifScanClient, which calls the module and throws
 * if the module returns null.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.OnvifScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideOnvifScanClientFactory implements Factory<OnvifScanClient> {
  private final DrarinexModule module;

  private final Provider<SQLiteDatabase> sqlDatabaseProvider;

  public DrarinexModule_ProvideOnvifScanClientFactory(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    this.module = module;
    this.sqlDatabaseProvider = sqlDatabaseProvider;
  }

  @Override
  public OnvifScanClient get() {
    return provideInstance(module, sqlDatabaseProvider);
  }

  public static DrarinexModule_ProvideOnvifScanClientFactory create(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    return new DrarinexModule_ProvideOnvifScanClientFactory(module, sqlDatabaseProvider);
  }

  public static OnvifScanClient provideInstance(DrarinexModule module,
      Provider<SQLiteDatabase> sqlDatabaseProvider) {
    // The database is fetched from its provider on every call, just before the module method runs.
    return proxyProvideOnvifScanClient(module, sqlDatabaseProvider.get());
  }

  public static OnvifScanClient proxyProvideOnvifScanClient(DrarinexModule instance,
      SQLiteDatabase database) {
    OnvifScanClient client = instance.createOnvifScanClient(database);
    // A null from the module raises a NullPointerException with this message, so null is never
    // returned to the caller.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
