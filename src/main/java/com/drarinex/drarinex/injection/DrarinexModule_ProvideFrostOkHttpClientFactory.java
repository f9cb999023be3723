/*
 * Supplies the OkHttpClient made by DrarinexModule.createFrostOkHttpClient from a
 * FrostAPIRequestInterceptor and an OkHttp HttpLoggingInterceptor. get() resolves the request
 * interceptor first and the logging interceptor second. proxyProvideFrostOkHttpClient then calls
 * the module and throws NullPointerException on a null client. No client is held, so each get()
 * returns whatever the module builds on that call.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DrarinexModule_ProvideFrostOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DrarinexModule module;

  private final Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptorProvider;

  /**
   * HttpLoggingInterceptor is OkHttp's logging add-on; this factory only passes it through, so its
   * logging level is not set here.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public DrarinexModule_ProvideFrostOkHttpClientFactory(DrarinexModule module, Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptorProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {  
    this.module = module;
    this.frostAPIRequestInterceptorProvider = frostAPIRequestInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  public static DrarinexModule_ProvideFrostOkHttpClientFactory create(DrarinexModule module, Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptorProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {  
    return new DrarinexModule_ProvideFrostOkHttpClientFactory(module, frostAPIRequestInterceptorProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideFrostOkHttpClient(DrarinexModule module, Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptorProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    // Resolution order is the request interceptor, then the logging interceptor; a failure in the
    // first skips the second.
    return proxyProvideFrostOkHttpClient(module, frostAPIRequestInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
  }

  @Override public OkHttpClient get() {    return provideFrostOkHttpClient(module, frostAPIRequestInterceptorProvider, httpLoggingInterceptorProvider);
  }

  /**
   * Callers holding both interceptors can call this directly and skip the providers; the module
   * receives them in this argument order.
   */
  public static OkHttpClient proxyProvideFrostOkHttpClient(DrarinexModule instance, FrostAPIRequestInterceptor frostAPIRequestInterceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNull(instance.createFrostOkHttpClient(frostAPIRequestInterceptor, httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

}
