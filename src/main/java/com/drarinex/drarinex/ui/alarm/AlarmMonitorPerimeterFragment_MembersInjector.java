package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Static setters that write each dependency straight into the fragment. This is why preferences,
 * geofenceManager and presenceManager are package-visible there.
 */
public final class AlarmMonitorPerimeterFragment_MembersInjector implements MembersInjector<AlarmMonitorPerimeterFragment> {
  public static void injectPreferences(AlarmMonitorPerimeterFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGeofenceManager(AlarmMonitorPerimeterFragment instance,
      GeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }

  public static void injectPresenceManager(AlarmMonitorPerimeterFragment instance,
      PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
