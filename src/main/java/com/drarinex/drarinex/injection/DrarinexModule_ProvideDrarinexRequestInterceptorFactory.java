/*
 * Turns preferences into a DrarinexAPIRequestInterceptor via the module's
 * createDrarinexRequestInterceptor. get() routes to provideInstance, which reads preferences from
 * its provider, and the proxy then calls the module and rejects null. The OkHttp client factory
 * and the AppSettings factory in this document both take this interceptor type as an input.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the Drarinex API request interceptor, which is built from preferences.
 */
public final class DrarinexModule_ProvideDrarinexRequestInterceptorFactory implements Factory<DrarinexAPIRequestInterceptor> {
    private final DrarinexModule module;
    private final Provider<DrarinexPreferences> preferencesProvider;

    /**
     * The preferences provider is stored, not called; preferences are fetched only on get().
     */
    public DrarinexModule_ProvideDrarinexRequestInterceptorFactory(DrarinexModule module, Provider<DrarinexPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DrarinexAPIRequestInterceptor get() {
        return provideInstance(module, preferencesProvider);
    }

    public static DrarinexModule_ProvideDrarinexRequestInterceptorFactory create(DrarinexModule module, Provider<DrarinexPreferences> preferencesProvider) {
        return new DrarinexModule_ProvideDrarinexRequestInterceptorFactory(module, preferencesProvider);
    }

    public static DrarinexAPIRequestInterceptor provideInstance(DrarinexModule module, Provider<DrarinexPreferences> preferencesProvider) {
        // Preferences are resolved freshly on each call before the module builds the interceptor.
        return proxyProvideDrarinexRequestInterceptor(module, preferencesProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createDrarinexRequestInterceptor(DrarinexPreferences)}.
     */
    public static DrarinexAPIRequestInterceptor proxyProvideDrarinexRequestInterceptor(DrarinexModule instance, DrarinexPreferences preferences) {
        // A null interceptor from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.createDrarinexRequestInterceptor(preferences),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
