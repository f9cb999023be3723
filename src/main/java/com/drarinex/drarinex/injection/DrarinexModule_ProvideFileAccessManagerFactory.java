/*
 * Supplies a FileAccessManager made by DrarinexModule.createFileAccessManager from the preferences
 * and the database adapter. get() resolves both providers, preferences first, and hands the
 * instances to proxyProvideFileAccessManager, which calls the module and throws
 * NullPointerException if it returns null. Nothing is stored between calls, so each get() repeats
 * the lookups and the module call.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideFileAccessManagerFactory implements Factory<FileAccessManager> {
  private final DrarinexModule module;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Parameters come as preferences then adapter, the reverse of the event repository factory's
   * adapter-then-preferences order; keep each call site in the order its own signature declares.
   */
  public DrarinexModule_ProvideFileAccessManagerFactory(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider) {  
    this.module = module;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static DrarinexModule_ProvideFileAccessManagerFactory create(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider) {  
    return new DrarinexModule_ProvideFileAccessManagerFactory(module, drarinexPreferencesProvider, dbAdapterProvider);
  }

  public static FileAccessManager provideFileAccessManager(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<DBAdapter> dbAdapterProvider) {
    // Preferences are fetched before the adapter; if the preferences provider throws, the adapter
    // is never fetched and the module is not called.
    return proxyProvideFileAccessManager(module, drarinexPreferencesProvider.get(), dbAdapterProvider.get());
  }

  @Override public FileAccessManager get() {    return provideFileAccessManager(module, drarinexPreferencesProvider, dbAdapterProvider);
  }

  /**
   * A caller holding both instances can call this directly; the module receives them in this
   * argument order.
   */
  public static FileAccessManager proxyProvideFileAccessManager(DrarinexModule instance, DrarinexPreferences drarinexPreferences, DBAdapter dbAdapter) {
    return Preconditions.checkNotNull(instance.createFileAccessManager(drarinexPreferences, dbAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }

}
