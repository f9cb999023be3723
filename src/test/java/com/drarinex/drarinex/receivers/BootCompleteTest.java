package com.drarinex.drarinex.receivers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On a phone whose location was on all along, a reboot has the alarm's fence added again. */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void fencesAreAddedAgainAfterABootWithLocationOnAllAlong() throws Exception {
        // Location is on before the app is signed in and stays on.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = host.app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location home = new Location(LocationManager.GPS_PROVIDER);
        home.setLatitude(40);
        home.setLongitude(-75);
        home.setAccuracy(10);
        home.setTime(System.currentTimeMillis());
        home.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(home);
        host.signUp("always.on@example.com", "Secret-pass1");
        host.server.setSubscription("always.on@example.com", "active"); // alarms come with a paid plan
        String fence = "geofence_" + host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[],\"location\":"
                + "{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}}").getAsJsonObject().get("_id").getAsString();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).contains(fence));

        // A reboot: Play services starts with no fences.
        PlayServices.dropGeofences();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).contains(fence));
    }
}
