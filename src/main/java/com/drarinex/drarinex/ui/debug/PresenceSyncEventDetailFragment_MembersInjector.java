package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Supplies the database adapter; the fragment must not read the field before injection.
 */
public final class PresenceSyncEventDetailFragment_MembersInjector implements MembersInjector<PresenceSyncEventDetailFragment> {
  public static void setDbAdapter(PresenceSyncEventDetailFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
