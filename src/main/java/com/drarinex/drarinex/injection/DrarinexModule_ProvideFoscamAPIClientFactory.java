/*
 * Supplies a FoscamAPIManager from DrarinexModule.createFoscamApiManager, which takes five
 * collaborators: preferences, database adapter, Executor, ConnectivityManager and
 * FileAccessManager. get() calls provideFoscamAPIClient, which resolves each provider in that
 * order and forwards the instances to proxyProvideFoscamAPIClient. There the module is invoked,
 * and a null return becomes a NullPointerException. Because nothing is stored, every get() asks
 * all five providers again and works with whatever each returns on that call.
 */
package com.drarinex.drarinex.injection;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DrarinexModule_ProvideFoscamAPIClientFactory implements Factory<FoscamAPIManager> {
  private final DrarinexModule module;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * The Executor arrives through a provider like every other dependency; this factory does not
   * call the module's getExecutor itself.
   */
  private final Provider<Executor> executorProvider;

  /**
   * ConnectivityManager is the Android system service for network state; it comes ready-made from
   * its provider rather than being looked up here.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  public DrarinexModule_ProvideFoscamAPIClientFactory(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider, Provider<Executor> executorProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<FileAccessManager> fileAccessManagerProvider) {  
    this.module = module;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.executorProvider = executorProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
  }

  public static DrarinexModule_ProvideFoscamAPIClientFactory create(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider, Provider<Executor> executorProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<FileAccessManager> fileAccessManagerProvider) {  
    return new DrarinexModule_ProvideFoscamAPIClientFactory(module, drarinexPreferencesProvider, dbAdapterProvider, executorProvider, connectivityManagerProvider, fileAccessManagerProvider);
  }

  public static FoscamAPIManager provideFoscamAPIClient(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider, Provider<Executor> executorProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<FileAccessManager> fileAccessManagerProvider) {
    // The five provider calls run left to right before the module is touched; if any of them
    // throws, the later providers are skipped and no manager is built.
    return proxyProvideFoscamAPIClient(module, drarinexPreferencesProvider.get(), dbAdapterProvider.get(), executorProvider.get(), connectivityManagerProvider.get(), fileAccessManagerProvider.get());
  }

  @Override public FoscamAPIManager get() {    return provideFoscamAPIClient(module, drarinexPreferencesProvider, dbAdapterProvider, executorProvider, connectivityManagerProvider, fileAccessManagerProvider);
  }

  /**
   * Accepts the instances directly, so a caller holding them can skip the providers; the module
   * receives them in this argument order.
   */
  public static FoscamAPIManager proxyProvideFoscamAPIClient(DrarinexModule instance, DrarinexPreferences drarinexPreferences, DBAdapter dbAdapter, Executor executor, ConnectivityManager connectivityManager, FileAccessManager fileAccessManager) {
    return Preconditions.checkNotNull(instance.createFoscamApiManager(drarinexPreferences, dbAdapter, executor, connectivityManager, fileAccessManager), "Cannot return null from a non-@Nullable @Provides method");
  }

}
