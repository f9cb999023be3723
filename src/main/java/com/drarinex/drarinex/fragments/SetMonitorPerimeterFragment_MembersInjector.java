/*
 * Copies a DBAdapter, DrarinexPreferences, GeofenceManager and PresenceManager from their
 * providers into the matching @Inject fields of a SetMonitorPerimeterFragment. injectMembers asks
 * each provider once per call, in field order, and passes each result to one static setter per
 * field. The setters write the fields directly, which works because the fields are package-private
 * and this class is in the same package. A setter can also be called on its own to fill a single
 * field.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.geofence.GeofenceManager;
import com.drarinex.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * An injector for {@link com.drarinex.drarinex.fragments.SetMonitorPerimeterFragment}
 */
public final class SetMonitorPerimeterFragment_MembersInjector implements MembersInjector<SetMonitorPerimeterFragment> {

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  /**
   * Holds the providers only; injectMembers reads each one.
   */
  public SetMonitorPerimeterFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  @Override
  public void injectMembers(SetMonitorPerimeterFragment instance) {
    // Each get() runs on every injection, so a fragment injected twice receives whatever the
    // provider returns on the second call. For an unscoped binding, that may be a new instance.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectGeofenceManager(instance, geofenceManagerProvider.get());
    injectPresenceManager(instance, presenceManagerProvider.get());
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
