package com.drarinex.drarinex.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.ShadowDeviceJobScheduler;
import com.drarinex.drarinex.host.CloudMessaging;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pushes the cloud sends to the phone's registered token, delivered as Firebase delivers them to
 * the manifest's messaging service (host.CloudMessaging).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final AppHost host = new AppHost();

    /** Signs up; the phone registers its push token with the cloud. */
    private MainActivity signUp(String email) {
        MainActivity main = host.signUp(email, "Secret-pass1");
        AppHost.waitFor(() -> !ShadowDeviceJobScheduler.busy());
        return main;
    }

    /** The notification with this tag and id, once the push is handled. */
    private Notification notification(String tag, int id) {
        NotificationManager notifications = host.app.getSystemService(NotificationManager.class);
        AppHost.waitFor(() -> shadowOf(notifications).getNotification(tag, id) != null);
        return shadowOf(notifications).getNotification(tag, id);
    }

    /**
     * Porch's motion under the armed alarm is pushed; the notification shows it and opens the
     * incident; dismissing the notification acknowledges the incident on the cloud.
     */
    @Test
    public void alarmAlertPushIsNotifiedAndAcknowledgedWhenDismissed() throws Exception {
        signUp("ann@example.com");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        String home = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + porch + "\"]}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", "{\"override_mode\":\"armed\"}");
        host.server.recordMotion(porch, 2);
        String incidentId = host.cloud("GET", "services/home-alarm/" + home + "/incidents", null).getAsJsonArray().get(0).getAsJsonObject()
                .get("_id").getAsString();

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

    /** Bob shares his alarm with Ann; the update push brings it to her alarm list, beside her own, and notifies her. */
    @Test
    @Config(qualifiers = "h1600dp") // a tall screen: both alarm cards show without scrolling
    public void alarmUpdatePushBringsASharedAlarm() throws Exception {
        String bob = host.api("POST", "account", null, "{\"email\":\"bob@example.com\",\"password\":\"Secret-pass2\"}").getAsJsonObject().get("access_token").getAsString();
        host.server.setSubscription("bob@example.com", "active"); // alarms come with a paid plan
        signUp("ann@example.com");
        host.server.setSubscription("ann@example.com", "active");
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[]}");
        MainActivity main = host.relaunch();
        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Home") != null); // the list's first load
        AppHost.settle(); // the loads opening the list started have ended
        String cabin = host.api("POST", "services/home-alarm", bob, "{\"name\":\"Cabin\",\"cameras\":[],\"accounts\":[{\"email\":\"ann@example.com\"}]}")
                .getAsJsonObject().get("_id").getAsString();

        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Cabin") != null);
        Notification shown = notification(cabin + "1", 2);
        assertEquals("You were added to an alarm.", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlarmSettingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(cabin, open.getStringExtra("alarmId"));
    }

    /** Bob shares two alarms with Ann; each update notification opens the settings of its own alarm. */
    @Test
    public void updateNotificationsOfTwoAlarmsOpenTheirOwnAlarm() throws Exception {
        String bob = host.api("POST", "account", null, "{\"email\":\"bob@example.com\",\"password\":\"Secret-pass2\"}").getAsJsonObject().get("access_token").getAsString();
        host.server.setSubscription("bob@example.com", "active"); // alarms come with a paid plan
        signUp("ann@example.com");
        String cabin = host.api("POST", "services/home-alarm", bob, "{\"name\":\"Cabin\",\"cameras\":[],\"accounts\":[{\"email\":\"ann@example.com\"}]}")
                .getAsJsonObject().get("_id").getAsString();
        Notification first = notification(cabin + "1", 2);
        String lake = host.api("POST", "services/home-alarm", bob, "{\"name\":\"Lake\",\"cameras\":[],\"accounts\":[{\"email\":\"ann@example.com\"}]}")
                .getAsJsonObject().get("_id").getAsString();
        Notification second = notification(lake + "1", 2);

        assertEquals(cabin, shadowOf(first.contentIntent).getSavedIntent().getStringExtra("alarmId"));
        assertEquals(lake, shadowOf(second.contentIntent).getSavedIntent().getStringExtra("alarmId"));
    }

    /** A text message push is shown under the app's name and opens the app. */
    @Test
    public void textMessagePushIsShown() throws Exception {
        signUp("ann@example.com");
        CloudMessaging.send(host.app, Map.of("type", "message", "message", "Your camera firmware was updated."));
        Notification shown = notification(null, 3);
        assertEquals("Drarinex", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your camera firmware was updated.", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A WinHub's status push is shown per hub and opens the WinHub list. */
    @Test
    public void winHubStatusPushIsShown() throws Exception {
        signUp("ann@example.com");
        CloudMessaging.send(host.app, Map.of("type", "winhub-status", "data",
                "{\"hub_id\":\"hub-1\",\"hub_name\":\"Shop\",\"title\":\"Shop is offline\",\"body\":\"The WinHub stopped reporting.\",\"status\":\"offline\"}"));
        Notification shown = notification("hub-1", 1);
        assertEquals("Shop is offline", shadowOf(shown).getContentTitle().toString());
        assertEquals("The WinHub stopped reporting.", shadowOf(shown).getContentText().toString());
        assertEquals(WinHubActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
