package com.drarinex.drarinex.adapter;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Sets package-private fields after construction; until injectDbAdapter runs, dbAdapter is null
 * and binding skips the stored name lookup.
 */
public final class NvrDeviceListAdapter_MembersInjector implements MembersInjector<NvrDeviceListAdapter> {
  public static void injectPreferences(NvrDeviceListAdapter instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(NvrDeviceListAdapter instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
