package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.drarinex.data.net.cammyapi.responses.AlarmResponse;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alarm list's Disarm opens the disarm dialog; its choices reach the server. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDisarmTest {
    @Rule
    public final AppHost host = new AppHost();
    private View dialog;

    /** An alarm with one camera, as the user set it up before; the Alerts tab, Disarm on its card. */
    @Before
    public void openTheDisarmDialog() throws Exception {
        host.signUp("alarm@example.com", "Secret-pass1");
        host.server.setSubscription("alarm@example.com", "active");
        String camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[{\"_id\":\"" + camera + "\"}]}");

        MainActivity main = host.relaunch();
        AppHost.tap(main.getWindow().getDecorView(), "Alerts");
        AppHost.waitFor(() -> AppHost.visible(main, R.id.alarm_disarm_button));
        main.findViewById(R.id.alarm_disarm_button).performClick();
        AppHost.idle();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private AlarmResponse serverAlarm() {
        return host.app.drarinexAPIClient.getAlarms("0").blockingGet().get(0);
    }

    @Test
    public void untilIArmAgainOverridesToDisarmed() {
        assertEquals("AppCompatTextView \"Home\"", AppHost.textsOf(dialog).get(0)); // the alarm's name, at the dialog's top
        AppHost.tap(dialog, "Until I arm again");
        AppHost.waitFor(() -> "disarmed".equals(serverAlarm().getSchedule().overrideMode));
    }

    @Test
    public void disarmForTwoHoursSnoozesTheAlarm() {
        AppHost.tap(dialog, "+");
        long now = System.currentTimeMillis();
        AppHost.tap(dialog, "Disarm for 2 hours");
        AppHost.waitFor(() -> !serverAlarm().getSnooze().isEmpty());
        long until = serverAlarm().getSnooze().get(0).getUntil().getTime();
        assertTrue("snoozed until " + until, Math.abs(until - now - 2 * 3600_000L) < 60_000L);
    }

    @Test
    public void aSnoozeOfMoreThanADayShowsAllItsHoursOnTheCard() throws Exception {
        // The service holds a 25-hour snooze of the alarm, set off this phone; the app then opens on the Alerts tab.
        String alarm = serverAlarm().getId();
        host.cloud("PUT", "services/home-alarm/" + alarm + "/snooze", "{\"duration\":90000}");
        MainActivity main = host.relaunch();
        AppHost.tap(main.getWindow().getDecorView(), "Alerts");
        AppHost.waitFor(() -> AppHost.visible(main, R.id.alarm_disarm_label)
                && ((TextView) main.findViewById(R.id.alarm_disarm_label)).getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?"));
        String left = ((TextView) main.findViewById(R.id.alarm_disarm_label)).getText().toString();
        assertTrue("time left " + left, left.startsWith("24:59:") || left.equals("25:00:00"));
    }
}
