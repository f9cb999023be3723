package com.drarinex.drarinex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 69-72 and 46: the pushes the cloud sends, delivered as Firebase delivers them to the manifest's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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

    /**
     * Jobs 69 and 46: Porch's motion under the armed alarm is pushed; the notification shows it and opens the
     * incident; dismissing the notification acknowledges the incident on the cloud.
     */
    @Test
    public void alarmAlertPushIsNotifiedAndAcknowledgedWhenDismissed() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        String home = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + porch + "\"]}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", "{\"override_mode\":\"armed\"}");
        host.server.recordMotion(porch, 2);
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

        shown.deleteIntent.send();
        String token = host.app.appSettings.getDrarinexAccessToken();
        AppHost.waitFor(() -> host.api("GET", "services/home-alarm/" + home + "/incidents/" + incidentId, token, null)
                .getAsJsonObject().getAsJsonArray("acknowledgements").size() == 1);
    }

    /** Job 70: Bob shares his alarm with Ann; the update push brings it to her alarm list, beside her own, and notifies her. */
    @Test
    @Config(qualifiers = "h1600dp") // a tall screen: both alarm cards show without scrolling
    public void alarmUpdatePushBringsASharedAlarm() throws Exception {
        String bob = host.api("POST", "account", null, "{\"email\":\"bob@example.com\",\"password\":\"Secret-pass2\"}").getAsJsonObject().get("access_token").getAsString();
        host.server.setSubscription("bob@example.com", "active"); // alarms come with a paid plan
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active");
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[]}");
        MainActivity main = host.relaunch();
        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Home") != null); // the list's first load
        String cabin = host.api("POST", "services/home-alarm", bob, "{\"name\":\"Cabin\",\"cameras\":[],\"accounts\":[{\"email\":\"ann@example.com\"}]}")
                .getAsJsonObject().get("_id").getAsString();

        deliver(push("home-alarm-update").addData("data", "{\"type\":\"ACCOUNTS_ADD\",\"alarm_id\":\"" + cabin + "\"}"));
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Cabin") != null);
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
}
