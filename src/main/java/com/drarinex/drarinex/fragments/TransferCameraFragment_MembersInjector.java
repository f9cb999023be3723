package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Sets each injected dependency directly on the field of the given TransferCameraFragment.
 */
public final class TransferCameraFragment_MembersInjector implements MembersInjector<TransferCameraFragment> {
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
