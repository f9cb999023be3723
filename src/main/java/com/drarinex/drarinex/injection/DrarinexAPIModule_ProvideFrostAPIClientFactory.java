/*
 * Produces the FrostAPIClient by resolving three providers and passing the values to
 * DrarinexAPIModule.provideFrostAPIClient. get(), provideInstance() and the proxy method differ
 * only in whether the module and the inputs come from fields, arguments or resolved values. In
 * every path the result is checked for null before it is returned.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.net.frostapi.FrostAPIClient;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the FrostAPIClient from a single OkHttpClient, preferences and Gson. Unlike
 * DrarinexAPIClient, it receives no separate unauthenticated client and no error interceptor from
 * this factory.
 */
public final class DrarinexAPIModule_ProvideFrostAPIClientFactory implements Factory<FrostAPIClient> {
  private final DrarinexAPIModule module;

  /**
   * The only OkHttpClient input. With a single provider of this type, the constructor has no two
   * same-typed parameters that could be swapped unnoticed.
   */
  private final Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public DrarinexAPIModule_ProvideFrostAPIClientFactory(DrarinexAPIModule module,
      Provider<okhttp3.OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FrostAPIClient get() {  
    // Providers are asked left to right (HTTP client, preferences, Gson) on every get(), so the
    // factory itself keeps no client between calls.
    return Preconditions.checkNotNull(
        module.provideFrostAPIClient(okHttpClientProvider.get(), preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrarinexAPIModule_ProvideFrostAPIClientFactory create(DrarinexAPIModule module,
      Provider<okhttp3.OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  
    return new DrarinexAPIModule_ProvideFrostAPIClientFactory(module, okHttpClientProvider, preferencesProvider, gsonProvider);
  }

  public static FrostAPIClient provideInstance(DrarinexAPIModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // Resolves the same three providers in the same order as get(), then delegates to the proxy
    // for the module call and the null check.
    return proxyProvideFrostAPIClient(module, okHttpClientProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  /**
   * For callers holding ready values: the inputs are passed through unchecked, and only a null
   * result from the module throws.
   */
  public static FrostAPIClient proxyProvideFrostAPIClient(DrarinexAPIModule instance,
      OkHttpClient okHttpClient, DrarinexPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideFrostAPIClient(okHttpClient, preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
