package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.ui_component.card.AlarmCard;
import com.google.gson.JsonObject;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A new alarm's notification settings open with the service's defaults (email and push on, no
 * call, a 5 minute call delay); the push switch, the owner call and its delay are kept by the service.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationsTest {
    private static final String EMAIL = "alarm.owner@example.com";

    @Rule
    public final AppHost host = new AppHost();

    private String alarmId;

    @Test
    public void aNewAlarmsNotificationSettingsOpenAndTheirChangesAreKept() throws Exception {
        host.signUp(EMAIL, "Secret-pass1");
        host.server.setSubscription(EMAIL, "active");
        // Made on another phone: the alarm and an emergency contact.
        alarmId = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("POST", "services/home-alarm/" + alarmId + "/contacts", "{\"first_name\":\"Ann\",\"phone\":{\"number\":\"+15550100\"}}");
        MainActivity main = host.relaunch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_ALERTS, false);
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Home") != null);
        View card = AppHost.find(main.getWindow().getDecorView(), "Home");
        while (!(card instanceof AlarmCard)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.settings_button).performClick();
        Activity settings = Robolectric.buildActivity(AlarmSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> AppHost.find(settings.getWindow().getDecorView(), "Name") != null);
        AppHost.tap(settings.getWindow().getDecorView(), "Notifications");

        assertTrue(checked(settings, R.id.email_switch));
        assertTrue(checked(settings, R.id.push_switch));
        assertFalse(checked(settings, R.id.call_switch));
        assertEquals("5 min", ((TextView) settings.findViewById(R.id.call_delay)).getText().toString());

        touch(settings.findViewById(R.id.push_switch));
        // Saved, the screen ends its progress.
        AppHost.waitFor(() -> !settings.findViewById(R.id.alarm_notifications_progress).isShown());
        assertFalse(notifications().get("push").getAsBoolean());
        touch(settings.findViewById(R.id.call_switch));
        // Saved, the screen shows the call's delay row.
        AppHost.waitFor(() -> settings.findViewById(R.id.call_delay_item).isShown());
        assertTrue(callParams().get("enabled").getAsBoolean());
        settings.findViewById(R.id.call_delay_item).performClick();
        AppHost.idle();
        settings.findViewById(R.id.delay_15_minutes_text_item).performClick();
        AppHost.waitFor(() -> settings.findViewById(R.id.min_15_tick).isShown());
        assertEquals(900, callParams().get("delay").getAsInt());
        settings.onBackPressed();
        AppHost.idle();

        assertTrue(checked(settings, R.id.email_switch));
        assertFalse(checked(settings, R.id.push_switch));
        assertTrue(checked(settings, R.id.call_switch));
        assertEquals("15 min", ((TextView) settings.findViewById(R.id.call_delay)).getText().toString());
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** A finger on the switch: pressed while it toggles. */
    private static void touch(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        AppHost.idle();
    }

    private JsonObject notifications() {
        return get("services/home-alarm/" + alarmId + "/notifications").getAsJsonObject("notifications");
    }

    private JsonObject callParams() {
        return get("services/home-alarm/" + alarmId).getAsJsonObject("call_params_response");
    }

    private JsonObject get(String path) {
        try {
            return host.cloud("GET", path, null).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
