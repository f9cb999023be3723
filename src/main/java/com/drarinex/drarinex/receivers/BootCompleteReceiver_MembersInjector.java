/*
 * Fills the three injected fields of a BootCompleteReceiver from their providers. injectMembers
 * fetches one value per provider and passes it to a static setter, and each setter assigns one
 * field directly.
 */
package com.drarinex.drarinex.receivers;

import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompleteReceiver_MembersInjector implements MembersInjector<BootCompleteReceiver> {

    /**
     * Providers are held, not values, so each injectMembers call asks them again.
     */
    private final Provider<DrarinexPreferences> getDrarinexPreferencesProvider;
    private final Provider<GeofenceManager> geofenceManagerProvider;
    private final Provider<PresenceManager> getPresenceManagerProvider;

    /**
     * Stores the providers only; no value is fetched until injectMembers is called.
     */
    public BootCompleteReceiver_MembersInjector(Provider<DrarinexPreferences> getDrarinexPreferencesProvider,
                                                Provider<GeofenceManager> geofenceManagerProvider,
                                                Provider<PresenceManager> getPresenceManagerProvider) {
        this.getDrarinexPreferencesProvider = getDrarinexPreferencesProvider;
        this.geofenceManagerProvider = geofenceManagerProvider;
        this.getPresenceManagerProvider = getPresenceManagerProvider;
    }

    @Override
    public void injectMembers(BootCompleteReceiver instance) {
        // Preferences go in first, then the geofence manager, then the presence manager; a
        // provider that throws stops the fields after it from being set.
        injectPreferences(instance, getDrarinexPreferencesProvider.get());
        injectGeofenceManager(instance, geofenceManagerProvider.get());
        injectPresenceManager(instance, getPresenceManagerProvider.get());
    }

    public static void injectPreferences(BootCompleteReceiver instance, DrarinexPreferences drarinexPreferencesappended) {
        // Writes straight into mPreferences, so that field must be visible within the package.
        instance.mPreferences = drarinexPreferencesappended;
    }

    public static void injectGeofenceManager(BootCompleteReceiver instance, GeofenceManager geofenceManagerappended) {
        // Assigns the geofenceManager field with no null check.
        instance.geofenceManager = geofenceManagerappended;
    }

    public static void injectPresenceManager(BootCompleteReceiver instance, PresenceManager presenceManagerappended) {
        // Assigns the presenceManager field with no null check.
        instance.presenceManager = presenceManagerappended;
    }
}
