/*
 * Fills the dbAdapter field of a PresenceSyncEventDetailFragment. injectMembers passes a fresh
 * DBAdapter on each call, while injectDbAdapter lets a caller supply any instance, including a
 * shared one.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class PresenceSyncEventDetailFragment_MembersInjector implements MembersInjector<PresenceSyncEventDetailFragment> {

  @Override
  public void injectMembers(PresenceSyncEventDetailFragment instance) {
    injectDbAdapter(instance, new DBAdapter());
  }

  public static void injectDbAdapter(PresenceSyncEventDetailFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

}
