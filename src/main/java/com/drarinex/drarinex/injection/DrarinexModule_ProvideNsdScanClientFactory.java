/*
 * Creates an NsdScanClient from the platform NsdManager and an SQLiteDatabase through the module's
 * createNsdScanClient. get() calls createInstance, which resolves both providers, and then the
 * proxy, which calls the module and checks the result for null.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;
import android.net.nsd.NsdManager;

import com.drarinex.service.scanners.NsdScanClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds NsdScanClient from NsdManager and an SQLiteDatabase via DrarinexModule.createNsdScanClient.
 * No caching happens here.
 */
public final class DrarinexModule_ProvideNsdScanClientFactory implements Factory<NsdScanClient> {
  private final DrarinexModule module;

  /**
   * Source of the network service discovery manager, resolved first on each get().
   */
  private final Provider<NsdManager> nsdManagerProvider;

  /**
   * Resolved after the NsdManager, so a failure in the first provider means the database is never
   * requested.
   */
  private final Provider<SQLiteDatabase> databaseProvider;

  public DrarinexModule_ProvideNsdScanClientFactory(
      DrarinexModule module,
      Provider<NsdManager> nsdManagerProvider,
      Provider<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.nsdManagerProvider = nsdManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  public static DrarinexModule_ProvideNsdScanClientFactory create(
      DrarinexModule module,
      Provider<NsdManager> nsdManagerProvider,
      Provider<SQLiteDatabase> databaseProvider) {
    return new DrarinexModule_ProvideNsdScanClientFactory(module, nsdManagerProvider, databaseProvider);
  }

  public static NsdScanClient createInstance(
      DrarinexModule module,
      Provider<NsdManager> nsdManagerProvider,
      Provider<SQLiteDatabase> databaseProvider) {
    // Both dependencies are pulled at call time, and constructing the factory resolves neither.
    return proxyProvideNsdScanClient(module, nsdManagerProvider.get(), databaseProvider.get());
  }

  public static NsdScanClient proxyProvideNsdScanClient(
      DrarinexModule instance,
      NsdManager nsdManager,
      SQLiteDatabase database) {
    // A null from createNsdScanClient raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createNsdScanClient(nsdManager, database), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NsdScanClient get() {
    return createInstance(module, nsdManagerProvider, databaseProvider);
  }
}
