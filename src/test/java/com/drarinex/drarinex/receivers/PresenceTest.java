package com.drarinex.drarinex.receivers;

import static com.drarinex.drarinex.host.PlayServices.at;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.host.PlayServices;
import com.google.android.gms.location.Geofence;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The presence the app reports to the cloud when the phone crosses an alarm's fence. */
@RunWith(RobolectricTestRunner.class)
public class PresenceTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * The app reports Ann home from where the phone is when it syncs the alarm; leaving the alarm's fence reports her
     * away, coming back reports her home again.
     */
    @Test
    public void fenceExitAndEntryAreSyncedAsPresence() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = host.app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(at(40.0, -75.0));
        String alarm = host.cloud("POST", "services/home-alarm",
                "{\"name\":\"Home\",\"cameras\":[],\"location\":{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}}").getAsJsonObject().get("_id").getAsString();
        host.relaunch();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(at(40.0, -75.0)).contains("geofence_" + alarm) && present(alarm));

        // The phone moves and Play services tells the app it crossed the fence, as on a device.
        Location away = at(40.1, -75.0);
        shadowOf(locations).simulateLocation(away);
        PlayServices.sendTransition(Geofence.GEOFENCE_TRANSITION_EXIT, away);
        AppHost.waitFor(() -> !present(alarm));
        Location home = at(40.0, -75.0);
        shadowOf(locations).simulateLocation(home);
        PlayServices.sendTransition(Geofence.GEOFENCE_TRANSITION_ENTER, home);
        AppHost.waitFor(() -> present(alarm));
    }

    /**
     * Bob has no alarm yet and perimeter monitoring is on (as it is by default): when his phone starts, the presence
     * sync has nothing to upload, which is no failure to tell him of.
     */
    @Test
    public void withNoAlarmThePresenceSyncAtABootReportsNoFailure() throws Exception {
        host.signUp("bob@example.com", "Secret-pass1");
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(host.app.getSystemService(LocationManager.class)).simulateLocation(at(40.0, -75.0));
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.settle();
        assertFalse(notificationTitles().toString(), notificationTitles().contains(host.app.getString(R.string.presence_sync_failed_title)));
    }

    private List<String> notificationTitles() {
        return shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                .collect(Collectors.toList());
    }

    /** Whether the cloud has Ann in the alarm's place. */
    private boolean present(String alarm) {
        return host.api("GET", "services/home-alarm/" + alarm, host.app.appSettings.getDrarinexAccessToken(), null).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject().get("in").getAsBoolean();
    }
}
