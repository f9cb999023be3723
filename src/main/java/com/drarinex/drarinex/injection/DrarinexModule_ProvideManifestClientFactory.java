/*
 * Creates a ManifestSyncClient from four dependencies: an OkHttpClient, DrarinexPreferences, a
 * DBAdapter and a Gson instance. Control runs from get() through createInstance, which resolves
 * each provider in argument order, to proxyProvideManifestClient, which calls the module and
 * enforces a non-null result. The static helpers let callers build a client without holding a
 * factory.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds ManifestSyncClient from an OkHttpClient, DrarinexPreferences, DBAdapter and Gson through
 * DrarinexModule.createManifestSyncClient. No instance is kept, so each get() calls the module again.
 */
public final class DrarinexModule_ProvideManifestClientFactory implements Factory<ManifestSyncClient> {
  private final DrarinexModule module;

  /**
   * Supplies the HTTP client, which in this graph may itself come from
   * DrarinexModule_ProvideOkHttpClientFactory, depending on how the providers are wired.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Preferences are resolved afresh on each get(), after the HTTP client and before the database
   * adapter.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Supplies the Gson instance used for JSON, the last of the four providers queried.
   */
  private final Provider<Gson> gsonProvider;

  public DrarinexModule_ProvideManifestClientFactory(DrarinexModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static DrarinexModule_ProvideManifestClientFactory create(DrarinexModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Gson> gsonProvider) {
    return new DrarinexModule_ProvideManifestClientFactory(module, okHttpClientProvider, preferencesProvider, dbAdapterProvider, gsonProvider);
  }

  public static ManifestSyncClient createInstance(DrarinexModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Gson> gsonProvider) {
    // Order of resolution is OkHttpClient, DrarinexPreferences, DBAdapter, then Gson. An exception
    // from any of them prevents the later ones and the module call.
    return proxyProvideManifestClient(module, okHttpClientProvider.get(), preferencesProvider.get(), dbAdapterProvider.get(), gsonProvider.get());
  }

  public static ManifestSyncClient proxyProvideManifestClient(DrarinexModule instance,
      OkHttpClient okHttpClient, DrarinexPreferences preferences, DBAdapter dbAdapter, Gson gson) {
    // A null from createManifestSyncClient becomes a NullPointerException with this message and is
    // never handed to callers.
    return Preconditions.checkNotNull(instance.createManifestSyncClient(okHttpClient, preferences, dbAdapter, gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ManifestSyncClient get() {
    return createInstance(module, okHttpClientProvider, preferencesProvider, dbAdapterProvider, gsonProvider);
  }
}
