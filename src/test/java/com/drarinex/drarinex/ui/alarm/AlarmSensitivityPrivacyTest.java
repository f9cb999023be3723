package com.drarinex.drarinex.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm's sensitivity and privacy screens show their options; the one chosen is kept by the cloud and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSensitivityPrivacyTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void sensitivityAndPrivacyOptionsAreShownAndKept() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        String camId = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        // Sensitivity is a setting of the alarm's location, so the alarm has one.
        String alarmId = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + camId
                + "\"],\"location\":{\"lat\":52.5,\"lon\":13.4,\"radius\":150,\"enabled\":true}}").getAsJsonObject().get("_id").getAsString();

        MainActivity main = host.relaunch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        AppHost.waitFor(() -> main.findViewById(R.id.settings_button) != null); // the alarm's card, once the start's sync has it
        main.findViewById(R.id.settings_button).performClick();
        AlarmSettingActivity settings = Robolectric.buildActivity(AlarmSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idle();

        open(settings, settings.getString(R.string.sensitivity));
        AppHost.show("sensitivity", settings);
        assertTrue(AppHost.texts(settings).containsAll(List.of("AppCompatTextView \"High\"", "AppCompatTextView \"Medium\"", "AppCompatTextView \"Low\"")));
        assertTrue(settings.findViewById(R.id.medium_tick).isShown());
        settings.findViewById(R.id.low_sensitivity_txt).performClick();
        AppHost.waitFor(() -> settings.findViewById(R.id.low_tick).isShown());
        assertEquals(10, alarm(alarmId).get("sensitivity").getAsInt());
        settings.onBackPressed();
        AppHost.idle();
        assertEquals("Low", subtitleOf(settings, settings.getString(R.string.sensitivity)));

        open(settings, settings.getString(R.string.advanced_settings_privacy));
        AppHost.show("privacy", settings);
        assertTrue(AppHost.texts(settings).containsAll(List.of("AppCompatTextView \"Privacy off\"", "AppCompatTextView \"Privacy with the alarm\"")));
        assertTrue(settings.findViewById(R.id.alwaysTick).isShown());
        settings.findViewById(R.id.alarmOffText).performClick();
        AppHost.waitFor(() -> settings.findViewById(R.id.armedTick).isShown());
        assertEquals("alarm_off", alarm(alarmId).get("privacy").getAsString());
        settings.onBackPressed();
        AppHost.idle();
        assertEquals("Privacy with the alarm", subtitleOf(settings, settings.getString(R.string.advanced_settings_privacy)));
    }

    private JsonObject alarm(String id) throws Exception {
        return host.cloud("GET", "services/home-alarm/" + id, null).getAsJsonObject();
    }

    /** Scrolls the settings list, as the user does, to the row titled so and taps it. */
    private static void open(AlarmSettingActivity settings, String title) {
        row(settings, title).performClick();
        AppHost.idle();
    }

    private static String subtitleOf(AlarmSettingActivity settings, String title) {
        ViewGroup row = (ViewGroup) row(settings, title);
        List<String> texts = AppHost.textsOf(row);
        return texts.get(texts.size() - 1).replaceAll("^.*\"(.*)\"$", "$1");
    }

    private static View row(AlarmSettingActivity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.internal_list);
        for (int i = 0; i < 30; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (AppHost.textsOf(row).contains("AppCompatTextView \"" + title + "\"")) return row;
            }
            list.scrollBy(0, 100);
            AppHost.idle();
        }
        throw new AssertionError("no row " + title);
    }
}
