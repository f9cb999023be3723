/*
 * Injects the single DBAdapter dependency into a PresenceSyncEventDetailFragment for Dagger. The
 * provider is stored at construction, and each injectMembers call takes a value from it and writes
 * it into the fragment's mDbAdapter field through the static setter.
 */
package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenceSyncEventDetailFragment_MembersInjector implements MembersInjector<PresenceSyncEventDetailFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  public PresenceSyncEventDetailFragment_MembersInjector(
      Provider<DBAdapter> dbAdapterProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static MembersInjector<PresenceSyncEventDetailFragment> create(
      Provider<DBAdapter> dbAdapterProvider) {
    return new PresenceSyncEventDetailFragment_MembersInjector(dbAdapterProvider);
  }

  @Override
  public void injectMembers(PresenceSyncEventDetailFragment instance) {
    setDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * Plain field write with no null check; callable without an injector instance.
   */
  public static void setDbAdapter(PresenceSyncEventDetailFragment instance, DBAdapter dbAdapter) {
    instance.mDbAdapter = dbAdapter;
  }
}
