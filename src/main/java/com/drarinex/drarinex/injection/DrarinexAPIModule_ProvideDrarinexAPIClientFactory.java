/*
 * Assembles the API client from five injected inputs. get() pulls one value from each provider at
 * call time and passes them to DrarinexAPIModule.provideDrarinexAPIClient. provideInstance() does
 * the same for callers with no factory object, and the proxy method takes values that are already
 * resolved. Because providers are resolved lazily, none of the inputs is built when the factory is
 * constructed, only when a client is requested.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a DrarinexAPIClient from two separate OkHttpClient providers. One is meant for authenticated
 * calls and the other for unauthenticated calls, and it also takes an error interceptor,
 * preferences and Gson.
 */
public final class DrarinexAPIModule_ProvideDrarinexAPIClientFactory implements Factory<DrarinexAPIClient> {
  private final DrarinexAPIModule module;

  /**
   * Two Provider fields share the type OkHttpClient, so they are told apart only by constructor
   * position: the first goes to the client slot and the second to the unauthenticated slot.
   * Swapping them at a call site still compiles.
   */
  private final Provider<okhttp3.OkHttpClient> clientProvider;

  private final Provider<okhttp3.OkHttpClient> unauthenticatedClientProvider;

  private final Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public DrarinexAPIModule_ProvideDrarinexAPIClientFactory(DrarinexAPIModule module,
      Provider<okhttp3.OkHttpClient> clientProvider,
      Provider<okhttp3.OkHttpClient> unauthenticatedClientProvider,
      Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.unauthenticatedClientProvider = unauthenticatedClientProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DrarinexAPIClient get() {  
    // Arguments are evaluated left to right, so the providers are asked in the order client,
    // unauthenticated client, interceptor, preferences, Gson. If one throws, the later ones are
    // not asked and no client is made. Each get() queries all five again, so three get() calls
    // mean fifteen provider calls.
    return Preconditions.checkNotNull(
        module.provideDrarinexAPIClient(clientProvider.get(), unauthenticatedClientProvider.get(), errorInterceptorProvider.get(), preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrarinexAPIModule_ProvideDrarinexAPIClientFactory create(DrarinexAPIModule module,
      Provider<okhttp3.OkHttpClient> clientProvider,
      Provider<okhttp3.OkHttpClient> unauthenticatedClientProvider,
      Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  
    return new DrarinexAPIModule_ProvideDrarinexAPIClientFactory(module, clientProvider, unauthenticatedClientProvider, errorInterceptorProvider, preferencesProvider, gsonProvider);
  }

  public static DrarinexAPIClient provideInstance(DrarinexAPIModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> unauthenticatedClientProvider,
      Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // Same provider order as get(), but the module is passed in, so this can run without a factory
    // instance.
    return proxyProvideDrarinexAPIClient(module, clientProvider.get(), unauthenticatedClientProvider.get(), errorInterceptorProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  /**
   * Entry point that takes resolved dependencies rather than providers. Only the returned client
   * is null-checked, and the two OkHttpClient arguments are again matched by position alone.
   */
  public static DrarinexAPIClient proxyProvideDrarinexAPIClient(DrarinexAPIModule instance,
      OkHttpClient client, OkHttpClient unauthenticatedClient,
      DrarinexAPIErrorInterceptor errorInterceptor, DrarinexPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideDrarinexAPIClient(client, unauthenticatedClient, errorInterceptor, preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
