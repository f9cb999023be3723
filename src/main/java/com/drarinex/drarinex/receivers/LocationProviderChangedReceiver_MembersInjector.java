/*
 * Sets the seven injected fields of a LocationProviderChangedReceiver from their providers.
 * injectMembers fetches one value from each provider in turn and passes it to a static setter that
 * writes one field directly. The values it fills are the ones onReceive reads when comparing the
 * stored and system location states and when posting or cancelling the notification.
 */
package com.drarinex.drarinex.receivers;

import android.app.NotificationManager;
import android.location.LocationManager;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationProviderChangedReceiver_MembersInjector implements MembersInjector<LocationProviderChangedReceiver> {

    /**
     * Each field holds a provider, not a value, so each injection asks the provider again.
     */
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<NotificationManager> getNotificationManagerProvider;
    private final Provider<NotificationHelper> getNotificationHelperProvider;
    private final Provider<DrarinexPreferences> getDrarinexPreferencesProvider;
    private final Provider<PresenceManager> getPresenceManagerProvider;
    private final Provider<GeofenceManager> geofenceManagerProvider;
    private final Provider<DBAdapter> getDBAdapterProvider;

    /**
     * The seven providers are stored in the order given; nothing is fetched here.
     */
    public LocationProviderChangedReceiver_MembersInjector(Provider<LocationManager> locationManagerProvider,
                                                           Provider<NotificationManager> getNotificationManagerProvider,
                                                           Provider<NotificationHelper> getNotificationHelperProvider,
                                                           Provider<DrarinexPreferences> getDrarinexPreferencesProvider,
                                                           Provider<PresenceManager> getPresenceManagerProvider,
                                                           Provider<GeofenceManager> geofenceManagerProvider,
                                                           Provider<DBAdapter> getDBAdapterProvider) {
        this.locationManagerProvider = locationManagerProvider;
        this.getNotificationManagerProvider = getNotificationManagerProvider;
        this.getNotificationHelperProvider = getNotificationHelperProvider;
        this.getDrarinexPreferencesProvider = getDrarinexPreferencesProvider;
        this.getPresenceManagerProvider = getPresenceManagerProvider;
        this.geofenceManagerProvider = geofenceManagerProvider;
        this.getDBAdapterProvider = getDBAdapterProvider;
    }

    @Override
    public void injectMembers(LocationProviderChangedReceiver instance) {
        // Fields are set in declaration order; a provider that throws leaves the fields after it
        // null, and onReceive would then fail on them.
        injectLocationManager(instance, locationManagerProvider.get());
        injectNotificationManager(instance, getNotificationManagerProvider.get());
        injectNotificationHelper(instance, getNotificationHelperProvider.get());
        injectPreferences(instance, getDrarinexPreferencesProvider.get());
        injectPresenceManager(instance, getPresenceManagerProvider.get());
        injectGeofenceManager(instance, geofenceManagerProvider.get());
        injectDbAdapter(instance, getDBAdapterProvider.get());
    }

    public static void injectLocationManager(LocationProviderChangedReceiver instance, LocationManager locationManagerappended) {
        // Supplies the manager that onReceive asks whether the network provider is enabled.
        instance.locationManager = locationManagerappended;
    }

    public static void injectNotificationManager(LocationProviderChangedReceiver instance, NotificationManager notificationManagerappended) {
        // Supplies the manager used to post and to cancel the location notification.
        instance.notificationManager = notificationManagerappended;
    }

    public static void injectNotificationHelper(LocationProviderChangedReceiver instance, NotificationHelper notificationHelperappended) {
        // Supplies the helper whose default channel the notification builder uses.
        instance.notificationHelper = notificationHelperappended;
    }

    public static void injectPreferences(LocationProviderChangedReceiver instance, DrarinexPreferences drarinexPreferencesappended) {
        // Supplies the stored location flag, the access token and the perimeter setting read in
        // onReceive.
        instance.preferences = drarinexPreferencesappended;
    }

    public static void injectPresenceManager(LocationProviderChangedReceiver instance, PresenceManager presenceManagerappended) {
        // Supplies the manager whose tracking is stopped when location comes back with perimeter
        // monitoring on.
        instance.presenceManager = presenceManagerappended;
    }

    public static void injectGeofenceManager(LocationProviderChangedReceiver instance, GeofenceManager geofenceManagerappended) {
        // Supplies the manager that stops monitoring or clears geofences when location comes back.
        instance.geofenceManager = geofenceManagerappended;
    }

    public static void injectDbAdapter(LocationProviderChangedReceiver instance, DBAdapter DBAdapterappended) {
        // Supplies the adapter asked whether any geofence alarms exist before the notification is
        // shown.
        instance.dbAdapter = DBAdapterappended;
    }
}
