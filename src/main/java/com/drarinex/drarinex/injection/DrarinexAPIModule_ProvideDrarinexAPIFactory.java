/*
 * Turns DrarinexAPIModule.provideDrarinexAPI into a Factory. The constructor stores the module and
 * one Provider for each argument. Each get() reads all five providers in argument order, passes
 * the values to the module method, and throws NullPointerException if that method returns null.
 * The static create method builds a new factory from the same arguments and keeps no cache.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexAPIErrorInterceptor;
import com.drarinex.drarinex.data.net.DrarinexAPIService;
import com.drarinex.drarinex.data.net.DrarinexRequestInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds DrarinexAPIService from DrarinexAPIModule with five dependencies.
 */
public final class DrarinexAPIModule_ProvideDrarinexAPIFactory implements Factory<DrarinexAPIService> {
  /**
   * The module's provideDrarinexAPI method does the actual building. This factory adds no logic
   * beyond fetching arguments and the null check.
   */
  private final DrarinexAPIModule module;

  private final Provider<DrarinexRequestInterceptor> requestInterceptorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Arguments are only stored. No provider is called until get(), so constructing the factory
   * creates no interceptor, client or Gson instance.
   */
  public DrarinexAPIModule_ProvideDrarinexAPIFactory(
      DrarinexAPIModule module,
      Provider<DrarinexRequestInterceptor> requestInterceptorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Nothing is cached: two get() calls run provideDrarinexAPI twice. A single shared service
   * therefore depends on a scope or caller wrapping this factory.
   */
  @Override
  public DrarinexAPIService get() {
    return Preconditions.checkNotNull(
        module.provideDrarinexAPI(
            requestInterceptorProvider.get(),
            okHttpClientProvider.get(),
            errorInterceptorProvider.get(),
            preferencesProvider.get(),
            gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, offered as a static entry point. Each call returns a distinct
   * factory.
   */
  public static DrarinexAPIModule_ProvideDrarinexAPIFactory create(
      DrarinexAPIModule module,
      Provider<DrarinexRequestInterceptor> requestInterceptorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DrarinexAPIErrorInterceptor> errorInterceptorProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new DrarinexAPIModule_ProvideDrarinexAPIFactory(
        module,
        requestInterceptorProvider,
        okHttpClientProvider,
        errorInterceptorProvider,
        preferencesProvider,
        gsonProvider);
  }
}
