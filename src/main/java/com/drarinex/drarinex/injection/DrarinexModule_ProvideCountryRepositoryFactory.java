/*
 * Builds a CountryRepository by passing the Drarinex API client and a DBAdapter to the module's
 * createCountryRepository. get() forwards the stored module and providers to provideInstance,
 * which resolves both providers and hands the objects to the proxy, where a null result is
 * rejected.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CountryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideCountryRepositoryFactory implements Factory<CountryRepository> {
    private final DrarinexModule module;
    private final Provider<DrarinexAPIClient> drarinexApiClientProvider;
    private final Provider<DBAdapter> dbAdapterProvider;

    /**
     * Providers are kept unread until get(), so creating this factory does not create either
     * dependency.
     */
    public DrarinexModule_ProvideCountryRepositoryFactory(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
        this.module = module;
        this.drarinexApiClientProvider = drarinexApiClientProvider;
        this.dbAdapterProvider = dbAdapterProvider;
    }

    @Override
    public CountryRepository get() {
        // Nothing is cached; each call repeats the full resolution.
        return provideInstance(module, drarinexApiClientProvider, dbAdapterProvider);
    }

    public static DrarinexModule_ProvideCountryRepositoryFactory create(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
        return new DrarinexModule_ProvideCountryRepositoryFactory(module, drarinexApiClientProvider, dbAdapterProvider);
    }

    public static CountryRepository provideInstance(DrarinexModule module, Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
        // The API client is resolved before the DBAdapter; if its provider throws, the DBAdapter
        // is never requested.
        return proxyProvideCountryRepository(module, drarinexApiClientProvider.get(), dbAdapterProvider.get());
    }

    /**
     * Proxies {@link DrarinexModule#createCountryRepository(DrarinexAPIClient, DBAdapter)}.
     */
    public static CountryRepository proxyProvideCountryRepository(DrarinexModule instance, DrarinexAPIClient drarinexApiClient, DBAdapter dbAdapter) {
        // Throws a NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(
                instance.createCountryRepository(drarinexApiClient, dbAdapter),
                            "Cannot return null from a non-@Nullable @Provides method");
    }
}
