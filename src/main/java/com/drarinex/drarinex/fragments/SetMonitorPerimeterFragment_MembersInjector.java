package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.geofence.GeofenceManager;
import com.drarinex.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * An injector for {@link com.drarinex.drarinex.fragments.SetMonitorPerimeterFragment}
 */
public final class SetMonitorPerimeterFragment_MembersInjector implements MembersInjector<SetMonitorPerimeterFragment> {

  /**
   * Holds no state; all injection goes through the static methods below.
   */
  public SetMonitorPerimeterFragment_MembersInjector() {
  }

  public static void injectDbAdapter(SetMonitorPerimeterFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(SetMonitorPerimeterFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGeofenceManager(SetMonitorPerimeterFragment instance,
      GeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }

  public static void injectPresenceManager(SetMonitorPerimeterFragment instance,
      PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
