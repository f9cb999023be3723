/*
 * Produces an IpScanClient by passing an SQLiteDatabase to the module's createIpScanClient. get()
 * goes through createInstance, which resolves the database provider, and then the proxy, which
 * calls the module and refuses null.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import com.drarinex.service.scanners.IpScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds IpScanClient from an SQLiteDatabase via DrarinexModule.createIpScanClient. The database
 * comes from its provider on each get().
 */
public final class DrarinexModule_ProvideIpScanClientFactory implements Factory<IpScanClient> {
  private final DrarinexModule module;

  /**
   * Called once per get(), so the database handle each client receives is whatever this provider
   * returns at that moment.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  public DrarinexModule_ProvideIpScanClientFactory(DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DrarinexModule_ProvideIpScanClientFactory create(DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    return new DrarinexModule_ProvideIpScanClientFactory(module, databaseProvider);
  }

  public static IpScanClient createInstance(DrarinexModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    // The database is fetched here and not at construction, so building the factory never touches
    // it.
    return proxyProvideIpScanClient(module, databaseProvider.get());
  }

  public static IpScanClient proxyProvideIpScanClient(DrarinexModule instance, SQLiteDatabase database) {
    // A null from createIpScanClient raises a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.createIpScanClient(database), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IpScanClient get() {
    return createInstance(module, databaseProvider);
  }
}
