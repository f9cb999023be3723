package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drarinex.drarinex.host.PlayServices.at;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.Navigation;
import com.drarinex.drarinex.host.CloudMessaging;
import com.drarinex.drarinex.host.Maps;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.host.ShadowDeviceGeocoder;
import com.drarinex.drarinex.services.DrarinexWearListenerService;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The jobs that stop where Google Play services answers on a device (the host's Play services in
 * host.PlayServices, maps in host.Maps, the device's geocoder in host.ShadowDeviceGeocoder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the alarm settings list shows its location rows without scrolling
public class PlayServicesJobsTest {
    private static final double HOME_LAT = 40.0, HOME_LON = -75.0;
    /** The id the location receivers post their "turn location on" notification under. */
    private static final int LOCATION_SETTINGS_NOTIFICATION = 654;

    @Rule
    public final AppHost host = new AppHost();

    /** An alarm with a fence around home on the signed-in account, made on the cloud as the add-alarm flow makes it. */
    private String alarmAtHome() throws Exception {
        host.server.setSubscription(host.app.appSettings.getEmailAddress(), "active"); // alarms come with a paid plan
        return host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[],\"location\":{\"lat\":" + HOME_LAT
                + ",\"lon\":" + HOME_LON + ",\"radius\":150,\"enabled\":true}}").getAsJsonObject().get("_id").getAsString();
    }

    /** The user opens the app again: it syncs the account's alarms and has Play services monitor their fences. */
    private void reopenAt(Location home, String alarmId) {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).contains("geofence_" + alarmId));
        AppHost.settle(); // the loads the launch started have ended
    }

    private LocationManager locationManager() {
        return host.app.getSystemService(LocationManager.class);
    }

    /** The user lets the app use location and turns location on (the host's phone starts with it on); the device is at the place. */
    private void locationOnAt(Location place) {
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        setLocation(false);
        setLocation(true);
        shadowOf(locationManager()).simulateLocation(place);
    }

    private void setLocation(boolean on) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        AppHost.idle();
    }

    /** Clicks the row (or button) that shows the text. */
    private static void click(Activity activity, String text) {
        AppHost.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The alarm's location is set from an address on the map, and the perimeter screen decides the fence. */
    @Test
    public void alarmLocationFromAnAddressAndThePerimeterChoiceReachPlayServices() throws Exception {
        host.signUp("fence.user@example.com", "Secret-pass1");
        locationOnAt(at(HOME_LAT, HOME_LON));
        String alarmId = alarmAtHome();
        ShadowDeviceGeocoder.addPlace("1 Harbour Road, Bayport", 40.01, -75.02);
        Location harbour = at(40.01, -75.02);
        reopenAt(at(HOME_LAT, HOME_LON), alarmId);
        Activity settings = Robolectric.buildActivity(AlarmSettingActivity.class,
                new Intent().putExtra("alarmId", alarmId)).setup().get();

        click(settings, "Edit location");
        AppHost.waitFor(() -> AppHost.visible(settings, R.id.edNewLocation));
        ((TextView) settings.findViewById(R.id.edNewLocation)).setText("1 Harbour Road");
        settings.findViewById(R.id.btnSearchLocation).performClick();
        // The circle follows the map to the address; saving it stores the alarm's new fence, which Play services monitors.
        GoogleMap map = Shadow.<Maps.ShadowMapView>extract(settings.findViewById(R.id.map_alarm_location)).getMap();
        AppHost.waitFor(() -> map.getCameraPosition().target.equals(new LatLng(40.01, -75.02)));
        settings.findViewById(R.id.tvTurnOnGPS).performClick();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(harbour).contains("geofence_" + alarmId));
        JsonObject fence = host.cloud("GET", "services/home-alarm/" + alarmId + "/location", null).getAsJsonObject().getAsJsonObject("location");
        assertEquals(40.01, fence.get("lat").getAsDouble(), 1e-6);
        assertEquals(-75.02, fence.get("lon").getAsDouble(), 1e-6);
        assertTrue(PlayServices.geofenceIdsAt(at(HOME_LAT, HOME_LON)).isEmpty());

        // Monitor location: not on this device takes the fence off Play services; on this device brings it back.
        click(settings, "Monitor location");
        click(settings, "Do not use this device");
        AppHost.waitFor(() -> AppHost.visible(settings, R.id.no_tick) && settings.findViewById(R.id.use_this_device).isEnabled());
        assertTrue(PlayServices.geofenceIdsAt(harbour).isEmpty());
        click(settings, "Use this device");
        AppHost.waitFor(() -> AppHost.visible(settings, R.id.yes_tick) && settings.findViewById(R.id.use_this_device).isEnabled());
        AppHost.waitFor(() -> !PlayServices.geofenceIdsAt(harbour).isEmpty());
        assertEquals(Set.of("geofence_" + alarmId), PlayServices.geofenceIdsAt(harbour));
    }

    /** The alarm's fence, turned off and on again elsewhere (the user's other phone), is monitored again once the app loads the alarms. */
    @Test
    public void fenceTurnedOffAndOnAgainElsewhereIsMonitoredAgain() throws Exception {
        host.signUp("fence.again@example.com", "Secret-pass1");
        Location home = at(HOME_LAT, HOME_LON);
        locationOnAt(home);
        String alarmId = alarmAtHome();
        reopenAt(home, alarmId);
        String fence = "{\"lat\":" + HOME_LAT + ",\"lon\":" + HOME_LON + ",\"radius\":150,\"enabled\":";

        host.cloud("PUT", "services/home-alarm/" + alarmId + "/location", fence + "false}");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).isEmpty());
        AppHost.settle();

        host.cloud("PUT", "services/home-alarm/" + alarmId + "/location", fence + "true}");
        reopenAt(home, alarmId);
        assertEquals(Set.of("geofence_" + alarmId), PlayServices.geofenceIdsAt(home));
    }

    /** A check-in request push is answered with the device's location, in the alarm's fence; the check-in log lists it. */
    @Test
    public void checkInRequestPushIsAnsweredWithTheDeviceLocation() throws Exception {
        host.signUp("checkin.user@example.com", "Secret-pass1");
        Location home = at(HOME_LAT, HOME_LON);
        locationOnAt(home);
        String alarmId = alarmAtHome();
        reopenAt(home, alarmId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The push arrives as Firebase delivers it: on a thread of the messaging service.
        String request = "{\"home_id\":\"" + alarmId + "\",\"device_request_id\":\"request-1\",\"ts\":\""
                + System.currentTimeMillis() / 1000 + "\",\"location\":{\"timeout\":60,\"type\":\"gps\",\"min_accuracy\":50},\"geofences\":true}";
        CloudMessaging.send(host.app, Map.of("type", "check-in", "data", request));

        // The check-in log (developer settings, by its route in the app's graph) shows it synced with the server.
        Navigation.findNavController(main, R.id.content_frame).navigate(R.id.action_rootFragment_to_app_setting_nav_graph);
        AppHost.idle();
        main.findViewById(R.id.check_in_event_table_view).performClick();
        AppHost.waitFor(() -> {
            shadowOf(main).clickMenuItem(R.id.refresh);
            return AppHost.texts(main).stream().anyMatch(text -> text.startsWith("AppCompatTextView \"Synced: "));
        });
        assertTrue(AppHost.texts(main).contains("AppCompatTextView \"Checked(in) into server for Home\""));
    }

    /** The fences Play services drops while location is off and at a reboot are added again. */
    @Test
    public void fencesAreAddedAgainWhenLocationComesBackAndAfterABoot() throws Exception {
        host.signUp("boot.user@example.com", "Secret-pass1");
        Location home = at(HOME_LAT, HOME_LON);
        locationOnAt(home);
        String alarmId = alarmAtHome();
        reopenAt(home, alarmId);
        Set<String> fence = Set.of("geofence_" + alarmId);
        NotificationManager notifications = host.app.getSystemService(NotificationManager.class);

        // Location off: Play services drops the fences and the app asks for location; back on, it adds them again.
        setLocation(false);
        PlayServices.dropGeofences();
        assertEquals(host.app.getString(R.string.error_notification_title), shadowOf(shadowOf(notifications)
                .getNotification(LOCATION_SETTINGS_NOTIFICATION)).getContentTitle());
        setLocation(true);
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).equals(fence));
        assertNull(shadowOf(notifications).getNotification(LOCATION_SETTINGS_NOTIFICATION));

        // A reboot: Play services starts with no fences, and the app adds them again once the boot completes.
        PlayServices.dropGeofences();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).equals(fence));
    }

    /** The watch asks for the alarm list; the wear listener syncs the alarms to the data layer and replies. */
    @Test
    public void wearListenerRepliesWithTheAlarmList() throws Exception {
        host.signUp("wear.user@example.com", "Secret-pass1");
        String alarmId = alarmAtHome();
        DrarinexWearListenerService service = Robolectric.buildService(DrarinexWearListenerService.class).create().get();
        AppHost.idle();

        PlayServices.watchSends(service, "/alarms/update", new DataMap().toByteArray());
        AppHost.waitFor(() -> !PlayServices.watchInbox.isEmpty() && PlayServices.dataItems.containsKey("/alarms/" + alarmId));

        PlayServices.Message reply = PlayServices.watchInbox.get(0);
        DataMap data = DataMap.fromByteArray(reply.data);
        assertEquals("/alarms/update", reply.path);
        assertTrue(data.getBoolean("success"));
        assertEquals(List.of(alarmId), data.getStringArrayList("alarms"));
        assertEquals("Home", DataMap.fromByteArray(PlayServices.dataItems.get("/alarms/" + alarmId)).getString("name"));
    }
}
