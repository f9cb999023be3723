/*
 * Supplies a FirmwareAPIClient assembled by FirmwareModule.provideFirmwareAPIClient from four
 * dependencies: a Context, an OkHttpClient, DrarinexPreferences and a Gson. The providers are
 * stored at construction and only dereferenced inside get(), so those dependencies are not created
 * until a client is requested. The static provide method resolves all four, and the static proxy
 * makes the module call and requires a non-null result. Callers that already hold the four objects
 * can call the proxy directly.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;

import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FirmwareModule_ProvideFirmwareAPIClientFactory implements Factory<FirmwareAPIClient> {
  /**
   * FirmwareModule instance whose provideFirmwareAPIClient builds the client; the same instance
   * serves every get().
   */
  private final FirmwareModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public FirmwareModule_ProvideFirmwareAPIClientFactory(FirmwareModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FirmwareAPIClient get() {
    // Every call resolves all four providers and builds a new client through the module; this
    // factory keeps no instance between calls.
    return provideFirmwareAPIClient(module, contextProvider, okHttpClientProvider, preferencesProvider, gsonProvider);
  }

  public static FirmwareModule_ProvideFirmwareAPIClientFactory create(FirmwareModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new FirmwareModule_ProvideFirmwareAPIClientFactory(module, contextProvider, okHttpClientProvider, preferencesProvider, gsonProvider);
  }

  public static FirmwareAPIClient provideFirmwareAPIClient(FirmwareModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    // Providers are queried in argument order: context, OkHttp client, preferences, then Gson. If
    // one of them throws, the later ones are not queried and the module is not called.
    return proxyProvideFirmwareAPIClient(module, contextProvider.get(), okHttpClientProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static FirmwareAPIClient proxyProvideFirmwareAPIClient(FirmwareModule module,
      Context context, OkHttpClient okHttpClient, DrarinexPreferences preferences, Gson gson) {
    // A null client from the module is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFirmwareAPIClient(context, okHttpClient, preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
