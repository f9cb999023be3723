/*
 * Produces an OkHttpClient by handing the HttpLoggingInterceptor from its provider to the module's
 * createOkHttpClient. get() goes through createInstance and proxyProvideOkHttpClient, and the
 * proxy rejects a null client.
 */
package com.drarinex.drarinex.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds OkHttpClient from the injected HttpLoggingInterceptor via DrarinexModule.createOkHttpClient.
 * Each get() calls the module again, so one shared client needs scoping outside this class.
 */
public final class DrarinexModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DrarinexModule module;

  /**
   * Resolved on each get(), so each client is built with whatever interceptor this provider
   * returns at that call.
   */
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public DrarinexModule_ProvideOkHttpClientFactory(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static DrarinexModule_ProvideOkHttpClientFactory create(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new DrarinexModule_ProvideOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient createInstance(
      DrarinexModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    // The interceptor is obtained before the module runs, and an exception from its provider stops
    // the call before createOkHttpClient.
    return proxyProvideOkHttpClient(module, interceptorProvider.get());
  }

  public static OkHttpClient proxyProvideOkHttpClient(DrarinexModule instance,
      HttpLoggingInterceptor interceptor) {
    // A null client from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createOkHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return createInstance(module, interceptorProvider);
  }
}
