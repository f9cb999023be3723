/*
 * Fills the database adapter field of the presence sync event list fragment. injectMembers asks
 * the provider for a DBAdapter at the moment of injection and hands it to the static setter. The
 * setter writes mDBAdapter directly, so that field must stay non-private and in this package.
 */
package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenceSyncEventListFragment_MembersInjector implements MembersInjector<PresenceSyncEventListFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  public PresenceSyncEventListFragment_MembersInjector(
      Provider<DBAdapter> dbAdapterProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static MembersInjector<PresenceSyncEventListFragment> create(
      Provider<DBAdapter> dbAdapterProvider) {
    return new PresenceSyncEventListFragment_MembersInjector(dbAdapterProvider);
  }

  @Override
  public void injectMembers(PresenceSyncEventListFragment instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectDbAdapter(PresenceSyncEventListFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }
}
