/*
 * Builds a CameraCredRepository from the Drarinex API client, a DBAdapter, a ManifestSyncClient
 * and preferences by calling the module's createCameraCredRepository. The four providers are
 * stored at construction and resolved only inside provideInstance, which passes the plain objects
 * to the proxy method. The proxy invokes the module and refuses a null result. Nothing is cached,
 * so each get() runs the whole chain again.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideCameraCredRepositoryFactory implements Factory<CameraCredRepository> {
    /**
     * Module that performs the construction; shared by every get() on this factory.
     */
    private final DrarinexModule module;
    private final Provider<DrarinexAPIClient> drarinexApiClientProvider;
    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<ManifestSyncClient> manifestSyncClientProvider;
    private final Provider<DrarinexPreferences> preferencesProvider;

    /**
     * The four providers are stored in the same order that provideInstance later reads them.
     */
    public DrarinexModule_ProvideCameraCredRepositoryFactory(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider, Provider<ManifestSyncClient> manifestSyncClientProvider, Provider<DrarinexPreferences> preferencesProvider) {
        this.module = module;
        this.drarinexApiClientProvider = drarinexApiClientProvider;
        this.dbAdapterProvider = dbAdapterProvider;
        this.manifestSyncClientProvider = manifestSyncClientProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CameraCredRepository get() {
        // Delegates to the static path so get() and direct callers of provideInstance behave the
        // same.
        return provideInstance(module, drarinexApiClientProvider, dbAdapterProvider, manifestSyncClientProvider, preferencesProvider);
    }

    public static DrarinexModule_ProvideCameraCredRepositoryFactory create(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider, Provider<ManifestSyncClient> manifestSyncClientProvider, Provider<DrarinexPreferences> preferencesProvider) {
        return new DrarinexModule_ProvideCameraCredRepositoryFactory(module, drarinexApiClientProvider, dbAdapterProvider, manifestSyncClientProvider, preferencesProvider);
    }

    public static CameraCredRepository provideInstance(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider, Provider<ManifestSyncClient> manifestSyncClientProvider, Provider<DrarinexPreferences> preferencesProvider) {
        // Resolution order is API client, DBAdapter, ManifestSyncClient, then preferences; an
        // exception from an earlier provider means later ones are never queried and the module
        // method is not called.
        return proxyProvideCameraCredRepository(module, drarinexApiClientProvider.get(), dbAdapterProvider.get(), manifestSyncClientProvider.get(), preferencesProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createCameraCredRepository(DrarinexAPIClient, DBAdapter, ManifestSyncClient, DrarinexPreferences)}.
     */
    public static CameraCredRepository proxyProvideCameraCredRepository(DrarinexModule instance, DrarinexAPIClient drarinexApiClient, DBAdapter dbAdapter, ManifestSyncClient manifestSyncClient, DrarinexPreferences preferences) {
        // A null repository from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.createCameraCredRepository(drarinexApiClient, dbAdapter, manifestSyncClient, preferences),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
