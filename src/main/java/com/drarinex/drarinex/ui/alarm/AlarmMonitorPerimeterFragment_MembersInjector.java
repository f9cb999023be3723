/*
 * Fills the dependency fields of AlarmMonitorPerimeterFragment from four Dagger providers. Each
 * call to injectMembers calls get once on each provider. It writes the InjectedFragment part
 * first, then the fragment's own preferences field, then geofenceManager and presenceManager. The
 * static methods can also set a single field by themselves.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmMonitorPerimeterFragment_MembersInjector implements MembersInjector<AlarmMonitorPerimeterFragment> {
  /**
   * Feeds only InjectedFragment_MembersInjector, not the fragment's own preferences field.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * A separate provider of the same type that fills the preferences field refreshView and
   * updateMonitoring read.
   */
  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  public AlarmMonitorPerimeterFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  /**
   * Builds the same object as the constructor but returns it typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AlarmMonitorPerimeterFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    return new AlarmMonitorPerimeterFragment_MembersInjector(preferencesProvider, preferencesProvider2, geofenceManagerProvider, presenceManagerProvider);
  }

  @Override
  public void injectMembers(AlarmMonitorPerimeterFragment instance) {
    // The InjectedFragment part is filled before this class's fields.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, preferencesProvider2.get());
    injectGeofenceManager(instance, geofenceManagerProvider.get());
    injectPresenceManager(instance, presenceManagerProvider.get());
  }

  /**
   * The field is written directly, so it has to stay non-private and reachable from this package.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment.preferences")
  public static void injectPreferences(AlarmMonitorPerimeterFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * updateMonitoring calls this manager, and presenceManager below, directly; nothing here checks
   * either value for null.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment.geofenceManager")
  public static void injectGeofenceManager(AlarmMonitorPerimeterFragment instance, GeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment.presenceManager")
  public static void injectPresenceManager(AlarmMonitorPerimeterFragment instance, PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
