/*
 * Builds an OkHttpClient with the module's createDrarinexOkHttpClient from a
 * DrarinexAPIRequestInterceptor and an HttpLoggingInterceptor. get() sends the module and both
 * providers to provideInstance, which resolves them, and the proxy then calls the module and
 * refuses a null client.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Factory for the OkHttpClient used with the Drarinex API request interceptor and logging
 * interceptor. OkHttpClient is also a common binding type, so another client would need a distinct
 * qualifier.
 */
public final class DrarinexModule_ProvideDrarinexOkHttpClientFactory implements Factory<OkHttpClient> {
    private final DrarinexModule module;
    private final Provider<DrarinexAPIRequestInterceptor> requestInterceptorProvider;
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    /**
     * Stores the providers without reading them; both interceptors are obtained only inside
     * provideInstance.
     */
    public DrarinexModule_ProvideDrarinexOkHttpClientFactory(DrarinexModule module, Provider<DrarinexAPIRequestInterceptor> requestInterceptorProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        this.module = module;
        this.requestInterceptorProvider = requestInterceptorProvider;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // No client is kept here, so each get() calls createDrarinexOkHttpClient again with
        // freshly resolved interceptors.
        return provideInstance(module, requestInterceptorProvider, httpLoggingInterceptorProvider);
    }

    /**
     * Static alternative to the constructor, taking the same arguments in the same order.
     */
    public static DrarinexModule_ProvideDrarinexOkHttpClientFactory create(DrarinexModule module, Provider<DrarinexAPIRequestInterceptor> requestInterceptorProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        return new DrarinexModule_ProvideDrarinexOkHttpClientFactory(module, requestInterceptorProvider, httpLoggingInterceptorProvider);
    }

    public static OkHttpClient provideInstance(DrarinexModule module, Provider<DrarinexAPIRequestInterceptor> requestInterceptorProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        // The request interceptor is resolved before the logging interceptor, matching the module
        // method's parameter order; an exception from the first provider stops the second from
        // being queried.
        return proxyProvideDrarinexOkHttpClient(module, requestInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createDrarinexOkHttpClient(DrarinexAPIRequestInterceptor, HttpLoggingInterceptor)}.
     */
    public static OkHttpClient proxyProvideDrarinexOkHttpClient(DrarinexModule instance, DrarinexAPIRequestInterceptor drarinexAPIRequestInterceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
        // checkNotNull throws a NullPointerException with this message when the module returns a
        // null client; otherwise the client is returned unchanged.
        return Preconditions.checkNotNull(
                instance.createDrarinexOkHttpClient(drarinexAPIRequestInterceptor, httpLoggingInterceptor),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
