/*
 * Sets a CameraResultListAdapter's dbAdapter through the static injectDbAdapter; injectMembers
 * leaves the instance unchanged.
 */
package com.drarinex.drarinex.adapter;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class CameraResultListAdapter_MembersInjector implements MembersInjector<CameraResultListAdapter> {
  @Override
  public void injectMembers(CameraResultListAdapter instance) {
  }

  public static void injectDbAdapter(CameraResultListAdapter instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
