package com.drarinex.drarinex.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.host.CloudMessaging;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.ui_component.card.AlarmCard;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The alarm list and what its settings screen changes on the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the settings list shows all its rows without scrolling
public class AlarmSettingsTest {
    private static final String EMAIL = "ann@example.com";

    @Rule
    public final AppHost host = new AppHost();
    private String porch, garage;

    /** Ann with cameras Porch (with a motion sensor) and Garage and the alarm Home watching Porch, made on her other phone. */
    private String signUpWithHome() throws Exception {
        host.signUp(EMAIL, "Secret-pass1");
        host.server.setSubscription(EMAIL, "active"); // alarms come with a paid plan
        porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\",\"is_pir\":true}").getAsJsonObject().get("_id").getAsString();
        garage = host.cloud("POST", "cameras", "{\"name\":\"Garage\"}").getAsJsonObject().get("_id").getAsString();
        return host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + porch + "\"]}").getAsJsonObject().get("_id").getAsString();
    }

    /** Bob, another user; returns his token. */
    private String bob() {
        String token = host.api("POST", "account", null, "{\"email\":\"bob@example.com\",\"password\":\"Secret-pass2\"}").getAsJsonObject().get("access_token").getAsString();
        host.server.setSubscription("bob@example.com", "active");
        return token;
    }

    private JsonObject alarm(String id) {
        return host.api("GET", "services/home-alarm/" + id, host.app.appSettings.getDrarinexAccessToken(), null).getAsJsonObject();
    }

    /** The Alerts tab, and the gear of the alarm's card: the alarm's settings screen opens over the main screen. */
    private AlarmSettingActivity settingsOf(MainActivity main, String alarm) {
        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> cardOf(main, alarm) != null);
        cardOf(main, alarm).findViewById(R.id.settings_button).performClick();
        host.mainActivity.pause().stop();
        AlarmSettingActivity settings = Robolectric.buildActivity(AlarmSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> AppHost.texts(settings).contains("AppCompatTextView \"Name\""));
        return settings;
    }

    /** The alarm list's card of the alarm. */
    private static View cardOf(MainActivity main, String alarm) {
        return cardOf(main.getWindow().getDecorView(), alarm);
    }

    private static View cardOf(View view, String alarm) {
        if (view instanceof AlarmCard && AppHost.textsOf(view).contains("AppCompatTextView \"" + alarm + "\"")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = cardOf(((ViewGroup) view).getChildAt(i), alarm);
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /** The view's left on the screen. */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    private static boolean shows(android.app.Activity activity, String text) {
        return AppHost.texts(activity).contains("AppCompatTextView \"" + text + "\"");
    }

    /** Types into the screen's text field and presses the keyboard's Done. */
    private static void enter(AlarmSettingActivity settings, String text) {
        EditText field = settings.findViewById(R.id.input_text);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Each alarm's card with its state, its texts off its edge and its three labels apart; the armed one's settings rows. */
    @Test
    public void alarmListShowsEachAlarmsStateAndItsSettingsRows() throws Exception {
        String home = signUpWithHome();
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Shed\",\"cameras\":[]}");
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", "{\"override_mode\":\"armed\"}");
        MainActivity main = host.relaunch();
        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> cardOf(main, "Shed") != null);
        assertEquals("AppCompatTextView \"Armed\"", AppHost.textsOf(cardOf(main, "Home")).get(1));
        assertEquals("AppCompatTextView \"No camera\"", AppHost.textsOf(cardOf(main, "Shed")).get(1));
        // Home's texts keep off its card's edge; its Armed, Disarm and Auto labels each have a third of their row.
        View card = cardOf(main, "Home");
        float dp = card.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.title, R.id.subtitle, R.id.alarm_arm_label}) {
            assertTrue(left(card.findViewById(id)) - left(card) >= 8 * dp);
        }
        View row = card.findViewById(R.id.alarm_state_layout);
        for (int id : new int[] {R.id.alarm_arm_label, R.id.alarm_disarm_label, R.id.alarm_auto_label}) {
            assertTrue(AppHost.textsOf(card).toString(), card.findViewById(id).getWidth() >= row.getWidth() / 3);
        }
        // Each label's text centred under its button.
        for (int id : new int[] {R.id.alarm_arm_label, R.id.alarm_disarm_label, R.id.alarm_auto_label}) {
            android.widget.TextView label = card.findViewById(id);
            View button = ((ViewGroup) label.getParent()).getChildAt(0);
            float text = left(label) + label.getTotalPaddingLeft() + (label.getLayout().getLineLeft(0) + label.getLayout().getLineRight(0)) / 2;
            assertEquals(label.getText().toString(), left(button) + button.getWidth() / 2f, text, dp);
        }

        AlarmSettingActivity settings = settingsOf(main, "Home");
        assertTrue(AppHost.texts(settings).containsAll(List.of("AppCompatTextView \"You\"", "AppCompatTextView \"1 users\"",
                "AppCompatTextView \"Home\"", "AppCompatTextView \"1 cameras selected\"", "AppCompatTextView \"SMS, Email\"",
                "AppCompatTextView \"Privacy off\"", "AppCompatTextView \"Schedules\"", "AppCompatTextView \"Use location\"")));
    }

    /**
     * A new name, Porch's priority set to Accurate, Garage added to the alarm, and today armed from
     * 9:00 to 17:00, whose period opens for editing with its times and, deleted, leaves midday to the location. The
     * chosen options look other than the rest; the day bar's 00:00 and 24:00 show whole.
     */
    @Test
    public void renameCamerasAndScheduleReachTheCloud() throws Exception {
        String home = signUpWithHome();
        // Home uses its location and its schedule, in a zone where it is now midday.
        host.cloud("PUT", "services/home-alarm/" + home + "/location", "{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}");
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule_enabled", "{\"schedule_enabled\":true}");
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", "{\"timezone\":\"" + ZoneId.ofOffset("GMT", ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())).getId() + "\"}");
        AlarmSettingActivity settings = settingsOf(host.relaunch(), "Home");

        AppHost.click(settings, "Name");
        enter(settings, "Cottage");
        AppHost.waitFor(() -> "Cottage".equals(alarm(home).get("name").getAsString()));
        settings.onBackPressed();
        AppHost.idle();
        assertTrue(shows(settings, "Cottage"));

        AppHost.click(settings, "Notify me by");
        assertTrue(shows(settings, "Fast") && shows(settings, "Accurate"));
        AppHost.click(settings, "Accurate");
        AppHost.waitFor(() -> host.api("GET", "cameras/" + porch, host.app.appSettings.getDrarinexAccessToken(), null).getAsJsonObject().get("ii_enabled").getAsBoolean());
        AppHost.idle();
        assertNotEquals(AppHost.colours(settings, "Accurate"), AppHost.colours(settings, "Fast"));
        settings.onBackPressed();
        AppHost.idle();

        AppHost.click(settings, "Cameras");
        RecyclerView cameras = settings.findViewById(R.id.listViewCameras);
        for (int i = 0; i < cameras.getChildCount(); i++) {
            if (AppHost.textsOf(cameras.getChildAt(i)).contains("AppCompatTextView \"Garage\"")) {
                cameras.getChildAt(i).findViewById(R.id.camera_switch).performClick();
            }
        }
        AppHost.waitFor(() -> alarm(home).getAsJsonArray("cameras").size() == 2);
        settings.onBackPressed();
        AppHost.waitFor(() -> shows(settings, "2 cameras selected"));

        AppHost.click(settings, "Schedules");
        shadowOf(settings).clickMenuItem(R.id.action_add_schedule);
        AppHost.idle();
        assertTrue(shows(settings, "Mon") && shows(settings, "Morning"));
        AppHost.click(settings, "Day");
        // The day bar's first and last hours start and end at its ends: both show whole.
        View bar = settings.findViewById(R.id.scheduleSmallOverView1);
        ShadowLegacyCanvas drawn = AppHost.drawn(bar);
        ShadowCanvas.TextHistoryEvent first = drawn.getDrawnTextEvent(0), last = drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1);
        assertEquals(List.of("00:00", "24:00"), List.of(first.text, last.text));
        assertEquals(bar.getPaddingLeft(), first.x - first.paint.measureText(first.text) / 2, 0.5);
        assertEquals(bar.getWidth() - bar.getPaddingRight(), last.x + last.paint.measureText(last.text) / 2, 0.5);
        // The chosen preset, day (today's) and Arm look other than the rest.
        String day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US), otherDay = day.equals("Mon") ? "Tue" : "Mon";
        for (String[] chosen : new String[][] {{"Day", "Morning"}, {day, otherDay}, {"Arm", "Disarm"}}) {
            assertNotEquals(chosen[0], AppHost.colours(settings, chosen[0]), AppHost.colours(settings, chosen[1]));
        }
        AppHost.click(settings, "Add arm time");
        AppHost.waitFor(() -> shows(settings, "9:00 AM - 5:00 PM"));
        String today = java.time.LocalDate.now().getDayOfWeek().name().toLowerCase();
        JsonArray periods = host.api("GET", "services/home-alarm/" + home + "/schedule", host.app.appSettings.getDrarinexAccessToken(), null)
                .getAsJsonObject().getAsJsonObject("schedule").getAsJsonObject(today).getAsJsonArray("periods");
        assertTrue(periods.toString(), periods.toString().contains("{\"period\":{\"start\":\"09:00:00.000\",\"end\":\"17:00:00.000\"},\"state\":\"armed\"}"));

        AppHost.click(settings, "9:00 AM - 5:00 PM");
        AppHost.waitFor(() -> shows(settings, "9:00 AM") && shows(settings, "5:00 PM"));
        // The edited day is locked: it still reads at 3:1 and looks chosen.
        List<Integer> locked = AppHost.colours(settings, day);
        assertTrue(ColorUtils.calculateContrast(locked.get(0), locked.get(1)) >= 3);
        assertNotEquals(locked, AppHost.colours(settings, otherDay));
        // Deleted, it leaves midday to no period: the location decides, and nobody is home.
        shadowOf(settings).clickMenuItem(R.id.action_delete_schedule);
        AppHost.waitFor(() -> shows(settings, "5:00 PM - 11:59 PM"));
        MainActivity main = host.relaunch();
        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> cardOf(main, "Cottage") != null && AppHost.textsOf(cardOf(main, "Cottage")).contains("AppCompatTextView \"Armed: everyone is away\""));
    }

    /**
     * On Friday, 12:00-13:00, then 0:00-10:00, then 11:00-12:00 armed: the last joins 12:00-13:00 and the
     * hour between the two armed periods stays disarmed.
     */
    @Test
    public void armPeriodAddedBetweenTwoKeepsBoth() throws Exception {
        String home = signUpWithHome();
        AlarmSettingActivity settings = settingsOf(host.relaunch(), "Home");
        AppHost.click(settings, "Schedules");
        addFridayArmTime(settings, 12, 13);
        addFridayArmTime(settings, 0, 10);
        addFridayArmTime(settings, 11, 12);
        assertTrue(AppHost.texts(settings).toString(), shows(settings, "12:00 AM - 10:00 AM") && shows(settings, "11:00 AM - 1:00 PM"));
        List<String> friday = new ArrayList<>();
        for (JsonElement p : host.cloud("GET", "services/home-alarm/" + home + "/schedule", null).getAsJsonObject()
                .getAsJsonObject("schedule").getAsJsonObject("friday").getAsJsonArray("periods")) {
            JsonObject period = p.getAsJsonObject().getAsJsonObject("period");
            friday.add(period.get("start").getAsString().substring(0, 5) + "-" + period.get("end").getAsString().substring(0, 5) + " " + p.getAsJsonObject().get("state").getAsString());
        }
        Collections.sort(friday);
        assertEquals(List.of("00:00-10:00 armed", "10:00-11:00 disarmed", "11:00-13:00 armed", "13:00-23:59 disarmed"), friday);
    }

    /** Friday's schedules deleted while the phone is offline: the upload fails and the list still shows them. */
    @Test
    public void daysSchedulesStayWhenTheirDeletionFails() throws Exception {
        signUpWithHome();
        AlarmSettingActivity settings = settingsOf(host.relaunch(), "Home");
        AppHost.click(settings, "Schedules");
        addFridayArmTime(settings, 12, 13);
        assertTrue(shows(settings, "12:00 PM - 1:00 PM"));
        host.server.stop(); // the connection is lost
        settings.findViewById(R.id.action_delete_schedule).performClick();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) settings.findViewById(R.id.swipe_container)).isRefreshing());
        assertTrue(AppHost.texts(settings).toString(), shows(settings, "12:00 PM - 1:00 PM"));
    }

    /** The list's add menu; Friday alone, the hours on the start and end clocks, and Add arm time. */
    private static void addFridayArmTime(AlarmSettingActivity settings, int start, int end) {
        shadowOf(settings).clickMenuItem(R.id.action_add_schedule);
        AppHost.idle();
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US);
        if (!today.equals("Fri")) {
            AppHost.click(settings, today);
            AppHost.click(settings, "Fri");
        }
        int[] hours = {start, end};
        int[] fields = {R.id.startTimeText, R.id.endTimeText};
        for (int i = 0; i < 2; i++) {
            settings.findViewById(fields[i]).performClick();
            AppHost.idle();
            TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
            clock.updateTime(hours[i], 0);
            clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.idle();
        }
        AppHost.click(settings, "Add arm time");
        AppHost.waitFor(() -> settings.findViewById(R.id.submitButton) == null);
    }

    /**
     * Armed now, each card's day bar reads "Override" on what lies under it: Home's dark disarmed day,
     * the bare bar of Shed, whose location decides, Barn's red armed hours, and Cabin's disarmed morning, which ends
     * under the word.
     */
    @Test
    public void overrideOnTheDayBarReadsOnWhatLiesUnderIt() throws Exception {
        String home = signUpWithHome(), cameras = "\"cameras\":[\"" + porch + "\"]", location = ",\"location\":{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}";
        String shed = host.cloud("POST", "services/home-alarm", "{\"name\":\"Shed\"," + cameras + location + "}").getAsJsonObject().get("_id").getAsString();
        String barn = host.cloud("POST", "services/home-alarm", "{\"name\":\"Barn\"," + cameras + "}").getAsJsonObject().get("_id").getAsString();
        String cabin = host.cloud("POST", "services/home-alarm", "{\"name\":\"Cabin\"," + cameras + location + "}").getAsJsonObject().get("_id").getAsString();
        for (String alarm : List.of(home, shed)) host.cloud("PUT", "services/home-alarm/" + alarm + "/schedule", "{\"override_mode\":\"armed\"}");
        for (String[] period : List.of(new String[] {barn, "09:00", "17:00", "armed"}, new String[] {cabin, "06:00", "12:30", "disarmed"})) {
            String day = "{\"periods\":[{\"period\":{\"start\":\"" + period[1] + ":00.000\",\"end\":\"" + period[2] + ":00.000\"},\"state\":\"" + period[3] + "\"}]}";
            host.cloud("PUT", "services/home-alarm/" + period[0] + "/schedule", "{\"override_mode\":\"armed\",\"schedule\":{" + java.util.Arrays.stream(java.time.DayOfWeek.values())
                    .map(d -> "\"" + d.name().toLowerCase() + "\":" + day).collect(java.util.stream.Collectors.joining(",")) + "}}");
        }
        MainActivity main = host.relaunch();
        AppHost.click(main, "Alerts");
        for (String alarm : List.of("Home", "Shed", "Barn", "Cabin")) {
            AppHost.waitFor(() -> cardOf(main, alarm) != null);
            // Each text drawn, in turn: the span it is clipped to (the whole bar if none; the host keeps no clip) and its colour.
            List<double[]> texts = new ArrayList<>();
            Canvas canvas = new Canvas() {
                double[] clip = {Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY};

                @Override
                public boolean clipRect(float left, float top, float right, float bottom) {
                    clip = new double[] {left, right};
                    return super.clipRect(left, top, right, bottom);
                }

                @Override
                public void restoreToCount(int saveCount) {
                    clip = new double[] {Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY};
                    super.restoreToCount(saveCount);
                }

                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(new double[] {clip[0], clip[1], paint.getColor()});
                    super.drawText(text, x, y, paint);
                }
            };
            cardOf(main, alarm).findViewById(R.id.schedule).draw(canvas);
            ShadowLegacyCanvas bar = Shadow.extract(canvas);
            ShadowCanvas.TextHistoryEvent word = bar.getDrawnTextEvent(0);
            assertEquals("Override", word.text);
            // Across the word (centred, about half an em a letter: the host measures no glyphs), the colour drawn last at each
            // point reads on the rects drawn under it (the host keeps a paint's alpha apart from its colour, 0 when not set).
            float half = word.paint.getTextSize() * word.text.length() / 4;
            for (float x = word.x - half; x < word.x + half; x++) {
                int under = 0, text = 0;
                for (int i = 0; i < bar.getRectPaintHistoryCount(); i++) {
                    ShadowCanvas.RectPaintHistoryEvent rect = bar.getDrawnRect(i);
                    int fill = rect.paint.getAlpha() == 0 ? rect.paint.getColor() : ColorUtils.setAlphaComponent(rect.paint.getColor(), rect.paint.getAlpha());
                    if (rect.left <= x && x < rect.right) under = ColorUtils.compositeColors(fill, under);
                }
                for (double[] drawn : texts) if (drawn[0] <= x && x < drawn[1]) text = (int) drawn[2];
                assertTrue(alarm + " at " + x, ColorUtils.calculateContrast(text, under) >= 4.5);
            }
        }
    }

    /** Bob's email shares Home with him; the cloud lists him and so do the screens. */
    @Test
    public void shareWithAnotherUser() throws Exception {
        String home = signUpWithHome();
        bob();
        AlarmSettingActivity settings = settingsOf(host.relaunch(), "Home");

        AppHost.click(settings, "Shared with");
        enter(settings, "bob@example.com");
        AppHost.waitFor(() -> shows(settings, "bob@example.com"));
        assertTrue(alarm(home).getAsJsonArray("accounts").toString().contains("\"email\":\"bob@example.com\""));
        settings.onBackPressed();
        AppHost.waitFor(() -> shows(settings, "2 users"));
        assertTrue(shows(settings, "bob@example.com"));
    }

    /** The contact form asks for a name and number; a contact with its country's code is kept and removed. */
    @Test
    public void emergencyContactIsAddedWithItsCountryAndRemoved() throws Exception {
        String home = signUpWithHome();
        AlarmSettingActivity settings = settingsOf(host.relaunch(), "Home");
        AppHost.click(settings, "Notifications");
        settings.findViewById(R.id.contacts_item).performClick();
        AppHost.idle();

        AppHost.click(settings, "Add contact");
        assertTrue(shows(settings, "Enter a name and a phone number."));
        ((EditText) settings.findViewById(R.id.contact_name)).setText("Carol");
        AppHost.click(settings, "Choose the country");
        AppHost.waitFor(() -> shows(settings, "Germany"));
        AppHost.click(settings, "Germany");
        ((EditText) settings.findViewById(R.id.phoneno)).setText("30123456");
        AppHost.click(settings, "Add contact");
        AppHost.waitFor(() -> shows(settings, "Carol"));
        JsonArray contacts = alarm(home).getAsJsonArray("contacts");
        assertEquals(1, contacts.size());
        assertEquals("4930123456", contacts.get(0).getAsJsonObject().getAsJsonObject("phone").get("number").getAsString());

        AppHost.click(settings, "Remove");
        AppHost.waitFor(() -> !shows(settings, "Carol"));
        assertEquals(0, alarm(home).getAsJsonArray("contacts").size());
    }

    /**
     * Ann leaves the alarm Bob shared with her and deletes her own, each confirmed with OK; her own's fence goes, from her
     * check-ins too, as does the fence of Shed, which she deleted on her other phone.
     */
    @Test
    public void leaveASharedAlarmAndDeleteOwn() throws Exception {
        String home = signUpWithHome();
        String bobToken = bob();
        String cabin = host.api("POST", "services/home-alarm", bobToken, "{\"name\":\"Cabin\",\"cameras\":[],\"accounts\":[{\"email\":\"" + EMAIL + "\"}]}")
                .getAsJsonObject().get("_id").getAsString();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(host.app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        host.cloud("PUT", "services/home-alarm/" + home + "/location", "{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}");
        String shed = host.cloud("POST", "services/home-alarm", "{\"name\":\"Shed\",\"cameras\":[],\"location\":{\"lat\":40.0,\"lon\":-75.0,\"radius\":150,\"enabled\":true}}")
                .getAsJsonObject().get("_id").getAsString();
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(PlayServices.at(40.0, -75.0)).containsAll(List.of("geofence_" + home, "geofence_" + shed)));
        AppHost.settle(); // the loads the launch started have ended
        host.cloud("DELETE", "services/home-alarm/" + shed, null);

        for (String alarm : new String[] {"Cabin", "Home"}) {
            AlarmSettingActivity settings = settingsOf(main, alarm);
            shadowOf(settings).clickMenuItem(R.id.menu_delete_alarm);
            AppHost.idle();
            Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("OK", ok.getText().toString());
            ok.performClick();
            AppHost.waitFor(settings::isFinishing);
            host.mainActivity.restart().start().resume();
            AppHost.waitFor(() -> !shows(main, alarm));
        }
        assertEquals("[]", host.cloud("GET", "services/home-alarm", null).toString());
        AppHost.waitFor(() -> PlayServices.geofenceIdsAt(PlayServices.at(40.0, -75.0)).isEmpty());
        // A later check-in lists no fence of hers.
        CloudMessaging.send(host.app, Map.of("type", "check-in", "data", "{\"home_id\":\"" + home + "\",\"device_request_id\":\"later\",\"geofences\":true}"));
        AppHost.waitFor(() -> host.server.checkIn("later") != null);
        assertEquals("[]", host.server.checkIn("later").get("geofences").toString());
        JsonArray bobs = host.api("GET", "services/home-alarm", bobToken, null).getAsJsonArray();
        assertEquals(1, bobs.size());
        assertFalse(bobs.get(0).getAsJsonObject().getAsJsonArray("accounts").toString().contains(EMAIL));
    }
}
