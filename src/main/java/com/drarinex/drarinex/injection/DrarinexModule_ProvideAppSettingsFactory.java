/*
 * Produces AppSettings by feeding seven dependencies into the module's createAppSettings:
 * preferences, two request interceptors, three API clients and a manifest sync client. The
 * constructor and create() only record the module and the seven providers. get() forwards them to
 * provideInstance, which resolves every provider and passes the plain objects to the proxy method.
 * The proxy invokes the module and turns a null result into an exception, so the whole chain
 * either yields a non-null AppSettings or throws.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor;
import com.drarinex.data.net.frostapi.FrostAPIClient;
import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideAppSettingsFactory implements Factory<AppSettings> {
    /**
     * Module instance whose createAppSettings does the construction; the same instance is used on
     * every get().
     */
    private final DrarinexModule module;
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<DrarinexAPIRequestInterceptor> drarinexRequestInterceptorProvider;
    private final Provider<FrostAPIRequestInterceptor> frostRequestInterceptorProvider;
    private final Provider<DrarinexAPIClient> drarinexApiClientProvider;
    private final Provider<ManifestSyncClient> manifestSyncClientProvider;
    private final Provider<FrostAPIClient> frostApiClientProvider;
    private final Provider<HubAPIClient> hubApiClientProvider;

    /**
     * Stores the providers without calling them; each is queried only inside provideInstance, so
     * building this factory has no side effect on the dependencies.
     */
    public DrarinexModule_ProvideAppSettingsFactory(DrarinexModule module, Provider<DrarinexPreferences> preferencesProvider, Provider<DrarinexAPIRequestInterceptor> drarinexRequestInterceptorProvider, Provider<FrostAPIRequestInterceptor> frostRequestInterceptorProvider, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<ManifestSyncClient> manifestSyncClientProvider, Provider<FrostAPIClient> frostApiClientProvider, Provider<HubAPIClient> hubApiClientProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.drarinexRequestInterceptorProvider = drarinexRequestInterceptorProvider;
        this.frostRequestInterceptorProvider = frostRequestInterceptorProvider;
        this.drarinexApiClientProvider = drarinexApiClientProvider;
        this.manifestSyncClientProvider = manifestSyncClientProvider;
        this.frostApiClientProvider = frostApiClientProvider;
        this.hubApiClientProvider = hubApiClientProvider;
    }

    @Override
    public AppSettings get() {
        // Every get() calls all seven providers again and the module method once more; whether the
        // same objects come back depends on those providers, not on this class.
        return provideInstance(module, preferencesProvider, drarinexRequestInterceptorProvider, frostRequestInterceptorProvider, drarinexApiClientProvider, manifestSyncClientProvider, frostApiClientProvider, hubApiClientProvider);
    }

    /**
     * Same as the constructor; offered as a static entry point taking the module and providers in
     * the same order.
     */
    public static DrarinexModule_ProvideAppSettingsFactory create(DrarinexModule module, Provider<DrarinexPreferences> preferencesProvider, Provider<DrarinexAPIRequestInterceptor> drarinexRequestInterceptorProvider, Provider<FrostAPIRequestInterceptor> frostRequestInterceptorProvider, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<ManifestSyncClient> manifestSyncClientProvider, Provider<FrostAPIClient> frostApiClientProvider, Provider<HubAPIClient> hubApiClientProvider) {
        return new DrarinexModule_ProvideAppSettingsFactory(module, preferencesProvider, drarinexRequestInterceptorProvider, frostRequestInterceptorProvider, drarinexApiClientProvider, manifestSyncClientProvider, frostApiClientProvider, hubApiClientProvider);
    }

    public static AppSettings provideInstance(DrarinexModule module, Provider<DrarinexPreferences> preferencesProvider, Provider<DrarinexAPIRequestInterceptor> drarinexRequestInterceptorProvider, Provider<FrostAPIRequestInterceptor> frostRequestInterceptorProvider, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<ManifestSyncClient> manifestSyncClientProvider, Provider<FrostAPIClient> frostApiClientProvider, Provider<HubAPIClient> hubApiClientProvider) {
        // Providers are resolved left to right, preferences first and HubAPIClient last, so one
        // get() makes seven provider calls before the module runs; an exception from any of them
        // aborts before createAppSettings.
        return proxyProvideAppSettings(module, preferencesProvider.get(), drarinexRequestInterceptorProvider.get(), frostRequestInterceptorProvider.get(), drarinexApiClientProvider.get(), manifestSyncClientProvider.get(), frostApiClientProvider.get(), hubApiClientProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createAppSettings(DrarinexPreferences, DrarinexAPIRequestInterceptor, FrostAPIRequestInterceptor, DrarinexAPIClient, ManifestSyncClient, FrostAPIClient, HubAPIClient)}.
     */
    public static AppSettings proxyProvideAppSettings(DrarinexModule instance, DrarinexPreferences preferences, DrarinexAPIRequestInterceptor drarinexRequestInterceptor, FrostAPIRequestInterceptor frostRequestInterceptor, DrarinexAPIClient drarinexApiClient, ManifestSyncClient manifestSyncClient, FrostAPIClient frostApiClient, HubAPIClient hubApiClient) {
        // checkNotNull throws a NullPointerException with the message below if createAppSettings
        // returns null; a non-null result is returned as is.
        return Preconditions.checkNotNull(
                instance.createAppSettings(preferences, drarinexRequestInterceptor, frostRequestInterceptor, drarinexApiClient, manifestSyncClient, frostApiClient, hubApiClient),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
