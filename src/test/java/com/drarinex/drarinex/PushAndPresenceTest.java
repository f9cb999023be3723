package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.google.android.gms.location.Geofence;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 69-72 and 75 (with 44's new alerts and 46): the pushes the cloud sends, delivered as Firebase delivers them
 * to the manifest's messaging service, and the presence the app reports when the device crosses an alarm's fence.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndPresenceTest {
    @Rule
    public final AppHost host = new AppHost();

    /** The push arrives as Firebase delivers it: on a thread of the messaging service. */
    private static void deliver(RemoteMessage.Builder push) throws InterruptedException {
        DrarinexFirebaseMessagingService messaging = Robolectric.buildService(DrarinexFirebaseMessagingService.class).create().get();
        Thread delivery = new Thread(() -> messaging.onMessageReceived(push.build()));
        delivery.start();
        delivery.join(20_000);
        assertFalse("the push is still being handled", delivery.isAlive());
    }

    private static RemoteMessage.Builder push(String type) {
        return new RemoteMessage.Builder("fcm").addData("type", type);
    }

    private Notification notification(String tag, int id) {
        return shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(tag, id);
    }

    private String token() {
        return host.app.appSettings.getDrarinexAccessToken();
    }

    private static boolean shows(MainActivity main, String text) {
        return AppHost.texts(main).contains("AppCompatTextView \"" + text + "\"");
    }

    /**
     * Job 69, 46 and the timeline's new alerts (44): Porch's motion under the armed alarm is pushed; the notification
     * opens the incident, the timeline lists it as a new alert, seen at once and cleared from the menu; dismissing the
     * notification acknowledges the incident on the cloud.
     */
    @Test
    public void alarmAlertPushIsNotifiedListedAndAcknowledgedWhenDismissed() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        String home = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + porch + "\"]}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", "{\"override_mode\":\"armed\"}");
        host.server.recordMotion(porch, 2);
        MainActivity main = host.relaunch();
        AppHost.click(main, "Timeline");
        AppHost.waitFor(() -> shows(main, "Today"));

        JsonObject incident = host.cloud("GET", "services/home-alarm/" + home + "/incidents", null).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject incidentEvent = incident.getAsJsonArray("incident_events").get(0).getAsJsonObject();
        String incidentId = incident.get("_id").getAsString();
        JsonObject alert = new JsonObject();
        alert.addProperty("alarm_id", home);
        alert.addProperty("incident_id", incidentId);
        alert.addProperty("incident_event_id", incidentEvent.get("_id").getAsString());
        alert.addProperty("event_id", incidentEvent.get("event_id").getAsString());
        alert.addProperty("snapshot_id", incidentEvent.get("snapshot_id").getAsString());
        alert.addProperty("camera_id", porch);
        alert.addProperty("camera_name", "Porch");
        deliver(push("home-alarm-alert").addData("data", alert.toString()).addData("alert", "{\"body\":\"Motion at Home\"}"));

        Notification shown = notification(incidentId, 1);
        assertEquals("Motion at Home", shadowOf(shown).getContentTitle().toString());
        assertEquals("Porch", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(incidentId, open.getStringExtra("incidentId"));

        AppHost.waitFor(() -> shows(main, "1 alert"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("newAlertExist", true));
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_timeline_clear_new_alerts).isVisible());
        shadowOf(main).clickMenuItem(R.id.menu_timeline_clear_new_alerts);
        AppHost.waitFor(() -> !shows(main, "1 alert"));
        assertTrue(shows(main, "Today"));

        shown.deleteIntent.send();
        AppHost.waitFor(() -> host.api("GET", "services/home-alarm/" + home + "/incidents/" + incidentId, token(), null)
                .getAsJsonObject().getAsJsonArray("acknowledgements").size() == 1);
    }

    /** Job 70: Bob shares his alarm with Ann; the update push brings it to her alarm list and notifies her. */
    @Test
    public void alarmUpdatePushBringsASharedAlarm() throws Exception {
        String bob = host.api("POST", "account", null, "{\"email\":\"bob@example.com\",\"password\":\"Secret-pass2\"}").getAsJsonObject().get("access_token").getAsString();
        host.server.setSubscription("bob@example.com", "active"); // alarms come with a paid plan
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active");
        MainActivity main = host.relaunch();
        AppHost.click(main, "Alerts");
        String cabin = host.api("POST", "services/home-alarm", bob, "{\"name\":\"Cabin\",\"cameras\":[],\"accounts\":[{\"email\":\"ann@example.com\"}]}")
                .getAsJsonObject().get("_id").getAsString();

        deliver(push("home-alarm-update").addData("data", "{\"type\":\"ACCOUNTS_ADD\",\"alarm_id\":\"" + cabin + "\"}"));
        AppHost.waitFor(() -> shows(main, "Cabin"));
        Notification shown = notification(cabin + "1", 2);
        assertEquals("You were added to an alarm.", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlarmSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(cabin, open.getStringExtra("alarmId"));
    }

    /** Job 71: a text message push is shown under the app's name and opens the app. */
    @Test
    public void textMessagePushIsShown() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        deliver(push("message").addData("message", "Your camera firmware was updated."));
        Notification shown = notification(null, 3);
        assertEquals("Drarinex", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your camera firmware was updated.", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Job 72: a WinHub's status push is shown per hub and opens the WinHub list. */
    @Test
    public void winHubStatusPushIsShown() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        deliver(push("winhub-status").addData("data",
                "{\"hub_id\":\"hub-1\",\"hub_name\":\"Shop\",\"title\":\"Shop is offline\",\"body\":\"The WinHub stopped reporting.\",\"status\":\"offline\"}"));
        Notification shown = notification("hub-1", 1);
        assertEquals("Shop is offline", shadowOf(shown).getContentTitle().toString());
        assertEquals("The WinHub stopped reporting.", shadowOf(shown).getContentText().toString());
        assertEquals(WinHubActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Job 75: leaving the alarm's fence reports Ann away, coming back reports her home. */
    @Test
    public void fenceExitAndEntryAreSyncedAsPresence() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = host.app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location home = at(40.0, -75.0);
        shadowOf(locations).simulateLocation(home);
        String alarm = host.cloud("POST", "services/home-alarm",
                "{\"name\":\"Home\",\"cameras\":[],\"location\":{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}}").getAsJsonObject().get("_id").getAsString();
        host.relaunch();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(home).contains("geofence_" + alarm));

        PlayServices.sendTransition(Geofence.GEOFENCE_TRANSITION_EXIT, at(40.1, -75.0));
        AppHost.waitFor(() -> !present(alarm));
        PlayServices.sendTransition(Geofence.GEOFENCE_TRANSITION_ENTER, home);
        AppHost.waitFor(() -> present(alarm));
    }

    private boolean present(String alarm) {
        return host.api("GET", "services/home-alarm/" + alarm, token(), null).getAsJsonObject().getAsJsonArray("accounts")
                .get(0).getAsJsonObject().get("in").getAsBoolean();
    }
}
