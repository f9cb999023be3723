/*
 * Supplies a CheckInEventListFragment with its database adapter. On every call, injectMembers
 * takes an adapter from the Dagger provider and stores it in mDBAdapter through the static
 * injectDbAdapter.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the fragment's mDBAdapter field directly, so that field must not be private.
 */
public final class CheckInEventListFragment_MembersInjector implements MembersInjector<CheckInEventListFragment> {
	private final Provider<DBAdapter> dbAdapterProvider;

	public CheckInEventListFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider) {
		this.dbAdapterProvider = dbAdapterProvider;
	}

	@Override
	public void injectMembers(CheckInEventListFragment instance) {
		// The provider is asked again on each call, so reinjecting the fragment replaces the
		// earlier adapter.
		injectDbAdapter(instance, dbAdapterProvider.get());
	}

	public static void injectDbAdapter(CheckInEventListFragment instance,DBAdapter dbAdapter) {
		instance.mDBAdapter = dbAdapter;
	}
}
