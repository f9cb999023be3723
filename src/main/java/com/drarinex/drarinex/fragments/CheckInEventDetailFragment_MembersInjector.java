package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Sets the package-private dbAdapter field directly, so this class must share the fragment's
 * package.
 */
public final class CheckInEventDetailFragment_MembersInjector implements MembersInjector<CheckInEventDetailFragment> {
    public static void injectDbAdapter(CheckInEventDetailFragment instance,DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }
}
