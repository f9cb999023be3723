package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Sets the package-private dbAdapter field directly, so this class must share the fragment's
 * package.
 */
public final class CheckInEventListFragment_MembersInjector implements MembersInjector<CheckInEventListFragment> {

	public static void injectDbAdapter(CheckInEventListFragment instance,DBAdapter dbAdapter) {
		instance.dbAdapter = dbAdapter;
	}
}
