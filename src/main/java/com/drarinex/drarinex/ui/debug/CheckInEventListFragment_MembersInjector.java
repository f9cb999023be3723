/*
 * Injects the single DBAdapter dependency into a CheckInEventListFragment for Dagger. The provider
 * is stored at construction, and each injectMembers call writes one value from it into the
 * fragment's mDBAdapter field through the static setter.
 */
package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInEventListFragment_MembersInjector implements MembersInjector<CheckInEventListFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  public CheckInEventListFragment_MembersInjector(
      Provider<DBAdapter> dbAdapterProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static MembersInjector<CheckInEventListFragment> create(
      Provider<DBAdapter> dbAdapterProvider) {
    return new CheckInEventListFragment_MembersInjector(dbAdapterProvider);
  }

  @Override
  public void injectMembers(CheckInEventListFragment instance) {
    setDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * Direct assignment with no null check; the field name here is mDBAdapter, not mDbAdapter.
   */
  public static void setDbAdapter(CheckInEventListFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }
}
