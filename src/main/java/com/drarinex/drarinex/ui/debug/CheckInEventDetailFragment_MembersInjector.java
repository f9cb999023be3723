package com.drarinex.drarinex.ui.debug;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Gives the fragment its database adapter; the field is unset until this runs.
 */
public final class CheckInEventDetailFragment_MembersInjector implements MembersInjector<CheckInEventDetailFragment> {
  public static void setDbAdapter(CheckInEventDetailFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
