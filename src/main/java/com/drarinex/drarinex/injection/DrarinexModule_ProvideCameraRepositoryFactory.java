/*
 * Creates a CameraRepository from the Drarinex API client, preferences and a DBAdapter via the
 * module's createCameraRepository. get() passes the module and the three providers to
 * provideInstance, which resolves them and calls the proxy. The proxy invokes the module and
 * raises an exception instead of returning null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideCameraRepositoryFactory implements Factory<CameraRepository> {
    private final DrarinexModule module;
    private final Provider<DrarinexAPIClient> drarinexApiClientProvider;
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<DBAdapter> dbAdapterProvider;

    /**
     * Only records the module and providers; no dependency is resolved during construction.
     */
    public DrarinexModule_ProvideCameraRepositoryFactory(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider) {
        this.module = module;
        this.drarinexApiClientProvider = drarinexApiClientProvider;
        this.preferencesProvider = preferencesProvider;
        this.dbAdapterProvider = dbAdapterProvider;
    }

    @Override
    public CameraRepository get() {
        // No instance is cached here, so every get() runs the module method anew with freshly
        // resolved dependencies.
        return provideInstance(module, drarinexApiClientProvider, preferencesProvider, dbAdapterProvider);
    }

    /**
     * Static equivalent of the constructor with the same parameter order.
     */
    public static DrarinexModule_ProvideCameraRepositoryFactory create(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider) {
        return new DrarinexModule_ProvideCameraRepositoryFactory(module, drarinexApiClientProvider, preferencesProvider, dbAdapterProvider);
    }

    public static CameraRepository provideInstance(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<DBAdapter> dbAdapterProvider) {
        // Dependencies are resolved in argument order, API client, then preferences, then
        // DBAdapter; the module receives them in that same order.
        return proxyProvideCameraRepository(module, drarinexApiClientProvider.get(), preferencesProvider.get(), dbAdapterProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createCameraRepository(DrarinexAPIClient, DrarinexPreferences, DBAdapter)}.
     */
    public static CameraRepository proxyProvideCameraRepository(DrarinexModule instance, DrarinexAPIClient drarinexApiClient, DrarinexPreferences preferences, DBAdapter dbAdapter) {
        // checkNotNull throws a NullPointerException with this message if createCameraRepository
        // returns null.
        return Preconditions.checkNotNull(
                instance.createCameraRepository(drarinexApiClient, preferences, dbAdapter),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
