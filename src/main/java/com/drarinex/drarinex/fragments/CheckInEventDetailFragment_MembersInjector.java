/*
 * Hands a CheckInEventDetailFragment its database adapter from a Dagger provider. injectMembers
 * fetches an adapter on every call and passes it to the static injectDbAdapter, which can also be
 * called on its own.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the fragment's mDbAdapter field directly, so that field must not be private.
 */
public final class CheckInEventDetailFragment_MembersInjector implements MembersInjector<CheckInEventDetailFragment> {
    private final Provider<DBAdapter> dbAdapterProvider;

    public CheckInEventDetailFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider) {
        this.dbAdapterProvider = dbAdapterProvider;
    }

    @Override
    public void injectMembers(CheckInEventDetailFragment instance) {
        // A fresh get on each injection; whether fragments share one adapter depends on the
        // provider.
        injectDbAdapter(instance, dbAdapterProvider.get());
    }
    public static void injectDbAdapter(CheckInEventDetailFragment instance,DBAdapter dbAdapter) {
        instance.mDbAdapter = dbAdapter;
    }
}
