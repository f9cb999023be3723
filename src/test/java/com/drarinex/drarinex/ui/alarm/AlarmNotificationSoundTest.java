package com.drarinex.drarinex.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm's phone sound is chosen under Notifications; the cloud keeps it and the screen ticks it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationSoundTest {
    @Rule
    public final AppHost host = new AppHost();
    private String alarmId;

    @Test
    public void theChosenSoundIsKeptAndTicked() throws Exception {
        AlarmSettingActivity settings = soundsOfNewAlarm("sam@example.com");
        AppHost.click(settings, "Bell");
        AppHost.waitFor(() -> settings.findViewById(R.id.alarm_bell_tick).isShown());
        assertEquals("Bell", host.cloud("GET", "services/home-alarm/" + alarmId, null).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("notifications").get("sound_name").getAsString());
    }

    /** A new alarm has no sound chosen yet: its test alert is still posted, with the phone's default sound. */
    @Test
    public void theTestAlertOfAnAlarmWithNoSoundChosenIsPosted() throws Exception {
        AlarmSettingActivity settings = soundsOfNewAlarm("tess@example.com");
        AppHost.click(settings, settings.getString(R.string.test_notification));
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 30);
    }

    /** A new account's new alarm Home, from its card's settings to Notifications' Sounds; the alarm's id in alarmId. */
    private AlarmSettingActivity soundsOfNewAlarm(String email) throws Exception {
        host.signUp(email, "Secret-pass1");
        host.server.setSubscription(email, "active"); // alarms come with a paid plan
        alarmId = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[]}").getAsJsonObject().get("_id").getAsString();
        MainActivity main = host.relaunch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_ALERTS, false);
        AppHost.waitFor(() -> main.findViewById(R.id.settings_button) != null); // the alarm's card, once the start's sync has it
        main.findViewById(R.id.settings_button).performClick();
        AlarmSettingActivity settings = Robolectric.buildActivity(AlarmSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idle();

        row(settings, settings.getString(R.string.alarm_setting_notify)).performClick();
        AppHost.idle();
        AppHost.click(settings, "Sounds");
        return settings;
    }

    private static View row(AlarmSettingActivity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.internal_list);
        for (int i = 0; i < 30; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppHost.textsOf(list.getChildAt(c)).contains("AppCompatTextView \"" + title + "\"")) return list.getChildAt(c);
            }
            list.scrollBy(0, 100);
            AppHost.idle();
        }
        throw new AssertionError("no row " + title);
    }
}
