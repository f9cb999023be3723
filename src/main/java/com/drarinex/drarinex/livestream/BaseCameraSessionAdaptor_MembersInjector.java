package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Injects the database adapter and preferences into a BaseCameraSessionAdaptor by writing its
 * fields directly, so they stay null until this runs.
 */
public final class BaseCameraSessionAdaptor_MembersInjector
    implements MembersInjector<BaseCameraSessionAdaptor> {

  public static void injectDbAdapter(
      BaseCameraSessionAdaptor instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(
      BaseCameraSessionAdaptor instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
