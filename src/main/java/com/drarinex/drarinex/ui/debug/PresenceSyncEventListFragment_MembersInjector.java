package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class PresenceSyncEventListFragment_MembersInjector implements MembersInjector<PresenceSyncEventListFragment> {
  /**
   * Assigns the field directly, so dbAdapter must be visible to this package and must not be
   * private.
   */
  public static void injectDbAdapter(PresenceSyncEventListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
