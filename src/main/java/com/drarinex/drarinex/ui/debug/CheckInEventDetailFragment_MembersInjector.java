/*
 * Injects the single DBAdapter dependency into a CheckInEventDetailFragment for Dagger. The
 * provider is stored at construction, and each injectMembers call takes a value from it and writes
 * it into the fragment's mDbAdapter field through the static setter.
 */
package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInEventDetailFragment_MembersInjector implements MembersInjector<CheckInEventDetailFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  public CheckInEventDetailFragment_MembersInjector(
      Provider<DBAdapter> dbAdapterProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static MembersInjector<CheckInEventDetailFragment> create(
      Provider<DBAdapter> dbAdapterProvider) {
    return new CheckInEventDetailFragment_MembersInjector(dbAdapterProvider);
  }

  @Override
  public void injectMembers(CheckInEventDetailFragment instance) {
    setDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * Plain field write with no null check.
   */
  public static void setDbAdapter(CheckInEventDetailFragment instance, DBAdapter dbAdapter) {
    instance.mDbAdapter = dbAdapter;
  }
}
