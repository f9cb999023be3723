package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

/**
 * Sets the injected fields directly. They are package-private, so this class must stay in the same
 * package.
 */
public final class ChangeHubNameFragment_MembersInjector implements MembersInjector<ChangeHubNameFragment> {

	public static void injectPreferences(ChangeHubNameFragment instance, DrarinexPreferences preferences) {
		instance.preferences = preferences;
	}

	public static void injectDbAdapter(ChangeHubNameFragment instance, DBAdapter adapter) {
		instance.dbAdapter = adapter;
	}

	public static void injectHubApiClient(ChangeHubNameFragment instance, HubAPIClient client) {
		instance.hubApiClient = client;
	}
}
