/*
 * Dagger MembersInjector that fills the three @Inject fields of HubCameraScanFragment, the
 * database adapter, the preferences and the hub API client, from their providers. injectMembers
 * calls get() on each provider every time it runs, so whether fragments share one instance depends
 * on how each provider is scoped. The static setters can assign the fields directly because they
 * are package-private and in the same package.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HubCameraScanFragment_MembersInjector implements MembersInjector<HubCameraScanFragment> {
    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<HubAPIClient> hubApiClientProvider;

    public HubCameraScanFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> preferencesProvider, Provider<HubAPIClient> hubApiClientProvider) {
        this.dbAdapterProvider = dbAdapterProvider;
        this.preferencesProvider = preferencesProvider;
        this.hubApiClientProvider = hubApiClientProvider;
    }

    @Override
    public void injectMembers(HubCameraScanFragment instance) {
        // Order matters only if the providers have side effects; each field is set independently.
        injectDbAdapter(instance, dbAdapterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectHubApiClient(instance, hubApiClientProvider.get());
    }

    public static void injectDbAdapter(HubCameraScanFragment hubCameraScanFragment, DBAdapter dbAdapter) {
        hubCameraScanFragment.dbAdapter = dbAdapter;
    }

    public static void injectPreferences(HubCameraScanFragment hubCameraScanFragment, DrarinexPreferences preferences) {
        hubCameraScanFragment.preferences = preferences;
    }

    public static void injectHubApiClient(HubCameraScanFragment hubCameraScanFragment, HubAPIClient hubApiClient) {
        hubCameraScanFragment.hubApiClient = hubApiClient;
    }
}
