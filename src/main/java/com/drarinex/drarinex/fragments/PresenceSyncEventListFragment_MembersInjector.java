/*
 * Sets the dbAdapter field of a PresenceSyncEventListFragment. injectMembers supplies a new
 * DBAdapter on each call, and injectDbAdapter assigns whatever adapter the caller passes.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class PresenceSyncEventListFragment_MembersInjector implements MembersInjector<PresenceSyncEventListFragment> {

  @Override
  public void injectMembers(PresenceSyncEventListFragment instance) {
    injectDbAdapter(instance, new DBAdapter());
  }

  public static void injectDbAdapter(PresenceSyncEventListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

}
