/*
 * Sets the database adapter, API client and preferences fields of a TransferCameraFragment.
 * injectMembers takes one value from each stored Provider and passes it, in that order, to the
 * matching static setter.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferCameraFragment_MembersInjector implements MembersInjector<TransferCameraFragment> {
    /**
     * Each injectMembers call asks these providers again instead of reusing earlier values.
     */
    private final Provider<DBAdapter> dBAdapterProvider;
    private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;
    private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

    public TransferCameraFragment_MembersInjector(Provider<DBAdapter> dBAdapterProvider, Provider<DrarinexAPIClient> drarinexAPIClientProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {
        this.dBAdapterProvider = dBAdapterProvider;
        this.drarinexAPIClientProvider = drarinexAPIClientProvider;
        this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    }

    @Override
    public void injectMembers(TransferCameraFragment instance) {
        // Until this runs, the fragment's dbAdapter, apiClient and preferences fields are null.
        injectDBAdapter(instance, dBAdapterProvider.get());
        injectDrarinexAPIClient(instance, drarinexAPIClientProvider.get());
        injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
    }

    /**
     * Each setter assigns a fragment field directly and can be called alone to replace one
     * dependency on an existing instance.
     */
    public static void injectDBAdapter(TransferCameraFragment instance, DBAdapter dBAdapter) {
        instance.dbAdapter = dBAdapter;
    }

    public static void injectDrarinexAPIClient(TransferCameraFragment instance, DrarinexAPIClient drarinexAPIClient) {
        // The DrarinexAPIClient instance goes into the field named apiClient.
        instance.apiClient = drarinexAPIClient;
    }

    public static void injectDrarinexPreferences(TransferCameraFragment instance, DrarinexPreferences drarinexPreferences) {
        instance.preferences = drarinexPreferences;
    }
}
