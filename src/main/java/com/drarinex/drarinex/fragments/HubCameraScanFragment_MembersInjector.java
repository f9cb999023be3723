package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

public final class HubCameraScanFragment_MembersInjector implements MembersInjector<HubCameraScanFragment> {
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
