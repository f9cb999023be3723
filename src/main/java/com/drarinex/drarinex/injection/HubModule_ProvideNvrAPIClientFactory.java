/*
 * Supplies a HubAPIClient built by HubModule.provideHubAPIClient from six dependencies: a Context,
 * an OkHttpClient, DrarinexPreferences, a DBAdapter, a Gson and an event Bus. The factory's
 * provide and proxy methods carry the name NvrAPIClient but return the module's HubAPIClient.
 * get() passes the stored providers to the static provide method, which resolves each one. The
 * static proxy then calls the module and rejects a null result.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HubModule_ProvideNvrAPIClientFactory implements Factory<HubAPIClient> {
  /**
   * HubModule instance that performs construction; shared by every get() on this factory.
   */
  private final HubModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Event bus provider, resolved last among the six on each get().
   */
  private final Provider<Bus> busProvider;

  /**
   * Only stores the seven references; no provider is called here, so creating the factory does not
   * create any dependency.
   */
  public HubModule_ProvideNvrAPIClientFactory(HubModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<Gson> gsonProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
  }

  @Override
  public HubAPIClient get() {
    // Builds a fresh HubAPIClient on each call, since neither the factory nor the provide method
    // caches it.
    return provideNvrAPIClient(module, contextProvider, okHttpClientProvider, preferencesProvider, dbAdapterProvider, gsonProvider, busProvider);
  }

  public static HubModule_ProvideNvrAPIClientFactory create(HubModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
    return new HubModule_ProvideNvrAPIClientFactory(module, contextProvider, okHttpClientProvider, preferencesProvider, dbAdapterProvider, gsonProvider, busProvider);
  }

  public static HubAPIClient provideNvrAPIClient(HubModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
    // Resolution order follows the arguments: context, OkHttp client, preferences, DBAdapter,
    // Gson, Bus. An exception from any provider stops the rest and skips the module call.
    return proxyProvideNvrAPIClient(module, contextProvider.get(), okHttpClientProvider.get(), preferencesProvider.get(), dbAdapterProvider.get(), gsonProvider.get(), busProvider.get());
  }

  public static HubAPIClient proxyProvideNvrAPIClient(HubModule module, Context context,
      OkHttpClient okHttpClient, DrarinexPreferences preferences, DBAdapter dbAdapter, Gson gson,
      Bus bus) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideHubAPIClient(context, okHttpClient, preferences, dbAdapter, gson, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
