package com.drarinex.drarinex.fcm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import androidx.navigation.Navigation;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.host.CloudMessaging;
import com.drarinex.drarinex.ui.main.MainActivity;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A check-in request push that does not ask for the geofences is answered with the location alone;
 * one without a location block is answered at once, without coordinates, and so is a passive one while location is off.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInRequestTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aCheckInWithoutGeofencesIsAnswered() throws Exception {
        MainActivity main = host.signUp("checkin.only@example.com", "Secret-pass1");
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = host.app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40);
        here.setLongitude(-75);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(here);

        String request = "{\"home_id\":\"home-1\",\"device_request_id\":\"request-1\",\"ts\":\"" + System.currentTimeMillis() / 1000
                + "\",\"location\":{\"timeout\":60,\"type\":\"gps\",\"min_accuracy\":50},\"geofences\":false}";
        deliver(request);

        // The check-in log (developer settings) shows it synced with the server.
        Navigation.findNavController(main, R.id.content_frame).navigate(R.id.action_rootFragment_to_app_setting_nav_graph);
        AppHost.idle();
        main.findViewById(R.id.check_in_event_table_view).performClick();
        AppHost.waitFor(() -> {
            shadowOf(main).clickMenuItem(R.id.refresh);
            return AppHost.texts(main).stream().anyMatch(text -> text.startsWith("AppCompatTextView \"Synced: "));
        });

        // Without a location block the reply goes at once, without coordinates; with none to store, the log counts the attempt as failed.
        deliver("{\"home_id\":\"home-1\",\"device_request_id\":\"request-2\",\"geofences\":true}");
        AppHost.waitFor(() -> {
            shadowOf(main).clickMenuItem(R.id.refresh);
            return AppHost.texts(main).contains("AppCompatTextView \"Failed (1)\"");
        });

        // With location off the phone has no fix: a passive check-in goes without coordinates, counted as failed too.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        deliver("{\"home_id\":\"home-1\",\"device_request_id\":\"request-3\",\"location\":{\"type\":\"passive\"},\"geofences\":false}");
        AppHost.waitFor(() -> {
            shadowOf(main).clickMenuItem(R.id.refresh);
            return AppHost.texts(main).stream().filter("AppCompatTextView \"Failed (1)\""::equals).count() == 2;
        });
    }

    /** The push arrives as Firebase delivers it. */
    private void deliver(String request) {
        CloudMessaging.send(host.app, Map.of("type", "check-in", "data", request));
    }
}
