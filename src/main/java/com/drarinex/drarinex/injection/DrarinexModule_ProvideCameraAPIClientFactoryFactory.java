/*
 * Yields a CameraAPIClientFactory by handing an OkHttp HttpLoggingInterceptor to the module's
 * createCameraApiClientFactory. get() goes through provideInstance, which reads the interceptor
 * from its Provider, then through the proxy, which calls the module and forbids a null return.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.service.camera.CameraAPIClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class DrarinexModule_ProvideCameraAPIClientFactoryFactory implements Factory<CameraAPIClientFactory> {
    private final DrarinexModule module;
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    /**
     * Keeps the provider unread; the interceptor is fetched only when get() runs.
     */
    public DrarinexModule_ProvideCameraAPIClientFactoryFactory(DrarinexModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        this.module = module;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    }

    @Override
    public CameraAPIClientFactory get() {
        return provideInstance(module, httpLoggingInterceptorProvider);
    }

    public static DrarinexModule_ProvideCameraAPIClientFactoryFactory create(DrarinexModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        return new DrarinexModule_ProvideCameraAPIClientFactoryFactory(module, httpLoggingInterceptorProvider);
    }

    public static CameraAPIClientFactory provideInstance(DrarinexModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        // The interceptor is read from its Provider on each call, so a provider that creates new
        // objects gives each CameraAPIClientFactory its own interceptor.
        return proxyProvideCameraApiClientFactory(module, httpLoggingInterceptorProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createCameraApiClientFactory(HttpLoggingInterceptor)}.
     */
    public static CameraAPIClientFactory proxyProvideCameraApiClientFactory(DrarinexModule instance, HttpLoggingInterceptor httpLoggingInterceptor) {
        // Throws a NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(
                instance.createCameraApiClientFactory(httpLoggingInterceptor),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
