package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Assigns the database adapter the list reads its check-in events from.
 */
public final class CheckInEventListFragment_MembersInjector implements MembersInjector<CheckInEventListFragment> {
  public static void setDbAdapter(CheckInEventListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
