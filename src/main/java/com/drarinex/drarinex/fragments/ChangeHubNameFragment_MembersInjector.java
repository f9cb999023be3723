/*
 * Fills the three dependency fields of a ChangeHubNameFragment from Dagger providers.
 * injectMembers asks each provider for a value on every call and hands it to a static setter that
 * assigns it straight to the fragment's package-private field. Each static setter can also be used
 * on its own to set a single field.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChangeHubNameFragment_MembersInjector implements MembersInjector<ChangeHubNameFragment> {

	private final Provider<DrarinexPreferences> preferencesProvider;
	private final Provider<DBAdapter> dbAdapterProvider;
	private final Provider<HubAPIClient> hubApiClientProvider;

	public ChangeHubNameFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
			Provider<DBAdapter> dbAdapterProvider, Provider<HubAPIClient> hubApiClientProvider) {
		this.preferencesProvider = preferencesProvider;
		this.dbAdapterProvider = dbAdapterProvider;
		this.hubApiClientProvider = hubApiClientProvider;
	}

	@Override
	public void injectMembers(ChangeHubNameFragment instance) {
		// get is called on every injection, so whether fragments share an instance depends on how
		// each provider is scoped.
		injectPreferences(instance, preferencesProvider.get());
		injectDbAdapter(instance, dbAdapterProvider.get());
		injectHubApiClient(instance, hubApiClientProvider.get());
	}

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
