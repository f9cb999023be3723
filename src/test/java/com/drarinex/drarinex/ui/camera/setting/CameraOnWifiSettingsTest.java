package com.drarinex.drarinex.ui.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.camera.LanCamera;
import com.drarinex.stub.firmware.FirmwareStandIn;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A camera's settings that reach the camera itself on the Wi-Fi network (a LanCamera stand-in the account already
 * has): its setup information, verify login from its troubleshooting, its time sync against its DST
 * schedule, its own password, its advanced settings, firmware upgrade and preset points.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOnWifiSettingsTest {
    @Rule
    public final AppHost host = new AppHost();

    private LanCamera camera;
    private JsonObject added;
    private MainActivity main;
    private final TimeZone phoneZone = TimeZone.getDefault();

    /** The account has the camera "Hall" (added from the user's other phone, in New York) with its credentials; the app starts. */
    private void haveCamera() throws Exception {
        camera = host.camera("0A0D5E00C023", "111A2B3C4D5E6F702323", "FI9900P", true);
        camera.setAccount("admin", "cam-pass");
        host.signUp("settings.on.wifi@example.com", "Secret-pass1");
        added = host.cloud("POST", "cameras", "{\"name\":\"Hall\",\"mac_address\":\"" + camera.mac
                + "\",\"manufacturer\":\"Drarinex\",\"model\":\"FI9900P\",\"timezone\":\"America/New_York\",\"local_ip\":\"" + camera.ip
                + "\",\"local_port\":\"88\",\"meta\":{\"p2p_uid\":\"" + camera.uid + "\"}}").getAsJsonObject();
        host.cloud("PUT", "cameras/" + added.get("_id").getAsString() + "/credentials", "{\"username\":\"admin\",\"password\":\"cam-pass\"}");
        main = host.relaunch();
    }

    /** From the camera's card: its settings, then the row of that title. */
    private Activity openSetting(int title) throws Exception {
        AppHost.waitFor(() -> item(main.findViewById(R.id.internal_list), "Hall") != null, 60);
        item(main.findViewById(R.id.internal_list), "Hall").findViewById(R.id.setting).performClick();
        Activity settings = host.open(main);
        String text = settings.getString(title);
        AppHost.waitFor(() -> item(table(settings.getWindow().getDecorView()), text) != null, 60);
        item(table(settings.getWindow().getDecorView()), text).performClick();
        AppHost.idle();
        return settings;
    }

    @Test
    public void setupInfoFindsTheCameraOnTheWifiAndShowsItsAddressAndFtpAccount() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.camera_settings_setup);

        String link = "http://" + camera.ip + ":" + LanCamera.WEB_PORT;
        AppHost.waitFor(() -> AppHost.visible(settings, R.id.deviceLinkButton)
                && link.equals(((TextView) settings.findViewById(R.id.deviceLinkButton)).getText().toString()), 60);
        JsonObject ftp = added.getAsJsonObject("ftp");
        AppHost.waitFor(() -> ftp.get("host").getAsString().equals(((TextView) settings.findViewById(R.id.hostButton)).getText().toString()));
        assertEquals(ftp.get("username").getAsString(), ((TextView) settings.findViewById(R.id.usernameButton)).getText().toString());
    }

    @Test
    public void setupInfoOfACameraThatIsNotOnTheWifiSaysSoWhenTheSearchEnds() throws Exception {
        host.signUp("not.on.wifi@example.com", "Secret-pass1");
        host.cloud("POST", "cameras", "{\"name\":\"Hall\",\"mac_address\":\"0A0D5E00C024\",\"manufacturer\":\"Drarinex\",\"model\":\"FI9900P\"}");
        main = host.relaunch();
        Activity settings = openSetting(R.string.camera_settings_setup);

        String notFound = settings.getString(R.string.CAMERA_SETUP_SCANNING_ERROR_BODY);
        AppHost.waitFor(() -> AppHost.find(settings.getWindow().getDecorView(), notFound) != null, 60);
    }

    @Test
    public void verifyLoginLogsInToTheCamera() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.troubleshoot_title);
        AppHost.waitFor(() -> AppHost.visible(settings, R.id.verify_login));
        settings.findViewById(R.id.verify_login).performClick();
        String ok = settings.getString(R.string.camera_troubleshoot_login_ok);
        AppHost.waitFor(() -> dialogTexts().contains(ok), 60);
    }

    @Test
    public void changingTheCameraPasswordChangesItOnTheCameraAndInTheCloud() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.change_pwd_view_title);

        AppHost.waitFor(() -> AppHost.visible(settings, R.id.new_pwd_edit));
        ((EditText) settings.findViewById(R.id.new_pwd_edit)).setText("new-cam-pass");
        ((EditText) settings.findViewById(R.id.confirm_pwd_edit)).setText("new-cam-pass");
        AppHost.click(settings, settings.getString(R.string.save));

        AppHost.waitFor(() -> "new-cam-pass".equals(camera.password()), 60);
        AppHost.waitFor(() -> {
            try {
                return "new-cam-pass".equals(host.cloud("GET", "cameras/" + added.get("_id").getAsString() + "/credentials", null)
                        .getAsJsonObject().getAsJsonObject("credential").get("password").getAsString());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void advancedSettingsTurnTheCamerasPictureAndItsTimestampOff() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.advanced_settings);
        String rotate = settings.getString(R.string.flip_rotate_camera);
        String osd = settings.getString(R.string.osd_show);

        AppHost.waitFor(() -> toggle(settings, rotate).isEnabled(), 60);
        toggle(settings, rotate).performClick();
        AppHost.waitFor(() -> "1".equals(camera.settings("MirrorAndFlipSetting").get("isMirror"))
                && "1".equals(camera.settings("MirrorAndFlipSetting").get("isFlip")), 30);
        AppHost.waitFor(() -> toggle(settings, rotate).isEnabled() && toggle(settings, rotate).isChecked());

        assertTrue(toggle(settings, osd).isChecked());
        toggle(settings, osd).performClick();
        AppHost.waitFor(() -> "0".equals(camera.settings("OSDSetting").get("isEnableTimeStamp")), 30);
        AppHost.waitFor(() -> toggle(settings, osd).isEnabled() && !toggle(settings, osd).isChecked());
    }

    @Test
    public void advancedSettingsChangeTheCamerasP2pPortNightVisionAndMotionSensitivityReadThemBackAndRestartIt() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.advanced_settings);
        String port = settings.getString(R.string.p2p_port), ir = settings.getString(R.string.infra_led_mode);
        String motion = settings.getString(R.string.motion_sensitivity), rotate = settings.getString(R.string.flip_rotate_camera);
        AppHost.waitFor(() -> toggle(settings, rotate).isEnabled(), 60);
        assertEquals(web("getP2PPort").replaceAll("(?s).*<p2pPort>(\\d+)<.*", "$1"), value(settings, port));
        assertEquals(settings.getString(R.string.infra_led_auto), value(settings, ir));
        assertEquals(settings.getString(R.string.motion_sensitivity_value_high), value(settings, motion));

        // A free port entered: the camera's P2P service moves there.
        int free;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(camera.ip))) {
            free = probe.getLocalPort();
        }
        item(table(settings.getWindow().getDecorView()), port).performClick();
        AppHost.idle();
        Dialog entry = ShadowDialog.getLatestDialog();
        AppHost.inputs(entry.getWindow().getDecorView()).get(0).setText(String.valueOf(free));
        entry.findViewById(android.R.id.button1).performClick();
        AppHost.waitFor(() -> web("getP2PPort").contains("<p2pPort>" + free + "<"), 30);

        // Night vision on: the camera's infrared LED goes on and stays so (manual).
        item(table(settings.getWindow().getDecorView()), ir).performClick();
        AppHost.idle();
        AppHost.click(settings, settings.getString(R.string.infra_led_on));
        AppHost.waitFor(() -> "1".equals(camera.settings("InfraLedConfig").get("mode")) && web("getDevState").contains("<infraLedState>1<"), 30);
        settings.onBackPressed();
        AppHost.idle();

        // The lowest motion sensitivity.
        item(table(settings.getWindow().getDecorView()), motion).performClick();
        AppHost.idle();
        AppHost.click(settings, settings.getString(R.string.motion_sensitivity_value_very_low));
        AppHost.waitFor(() -> "4".equals(camera.settings("MotionDetectConfig1").get("sensitivity1")), 30);
        settings.onBackPressed();
        AppHost.idle();

        // Opened again, the table reads what the camera has now.
        settings.onBackPressed();
        AppHost.idle();
        item(table(settings.getWindow().getDecorView()), settings.getString(R.string.advanced_settings)).performClick();
        AppHost.idle();
        AppHost.waitFor(() -> toggle(settings, rotate).isEnabled(), 60);
        assertEquals(String.valueOf(free), value(settings, port));
        assertEquals(settings.getString(R.string.infra_led_on), value(settings, ir));
        assertEquals(settings.getString(R.string.motion_sensitivity_value_very_low), value(settings, motion));

        // Restart: the camera restarts, and the settings close while it does.
        item(table(settings.getWindow().getDecorView()), settings.getString(R.string.restart_camera)).performClick();
        AppHost.idle();
        dialog(settings.getString(R.string.restart_camera_dialog_body)).findViewById(android.R.id.button1).performClick();
        AppHost.waitFor(settings::isFinishing, 30);
        assertEquals(1, camera.restarts());
        assertEquals(settings.getString(R.string.camera_restarting_message), ShadowToast.getTextOfLatestToast());
    }

    /** The time sync compares the camera's clock with the phone's, and the DST schedule it keeps with its time zone's preset. */
    @Test
    public void timeSyncComparesTheCamerasDstScheduleWithItsTimeZonesPreset() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // the phone is in New York too
        haveCamera();
        Activity settings = openSetting(R.string.advanced_settings);
        String time = settings.getString(R.string.sync_time), rotate = settings.getString(R.string.flip_rotate_camera);
        AppHost.waitFor(() -> toggle(settings, rotate).isEnabled(), 60);
        assertEquals("Incorrect", value(settings, time));

        // Its US schedule matches New York's preset: the camera keeps the zone and applies DST by its schedule.
        item(table(settings.getWindow().getDecorView()), time).performClick();
        AppHost.waitFor(() -> "Correct".equals(value(settings, time)), 60);
        assertEquals("18000", camera.settings("SystemTime").get("timeZone"));
        assertEquals("1", camera.settings("SystemTime").get("isDst"));

        // In Chicago the phone's clock is an hour behind the camera's: opened again, the row says so.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        reopenAdvancedSettings(settings);
        assertEquals("Incorrect", value(settings, time));
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));

        // Given Europe's schedule, the camera no longer matches: opened again, the row says so.
        web("setScheduleDstConfig&dstStartMonth=3&dstStartWeek=5&dstStartWday=0&dstEndMonth=10&dstEndWeek=5&dstEndWday=0");
        reopenAdvancedSettings(settings);
        assertEquals("Incorrect", value(settings, time));
    }

    private static void reopenAdvancedSettings(Activity settings) {
        settings.onBackPressed();
        AppHost.idle();
        item(table(settings.getWindow().getDecorView()), settings.getString(R.string.advanced_settings)).performClick();
        AppHost.idle();
        AppHost.waitFor(() -> toggle(settings, settings.getString(R.string.flip_rotate_camera)).isEnabled(), 60);
    }

    @After
    public void phoneZoneBack() {
        TimeZone.setDefault(phoneZone);
    }

    /** The value the settings row of that title shows. */
    private static String value(Activity activity, String title) {
        List<String> texts = AppHost.textsOf(item(table(activity.getWindow().getDecorView()), title));
        return texts.size() < 2 ? null : texts.get(1).replaceAll("^[^\"]*\"|\"$", "");
    }

    @Test
    public void presetPointsAreReadFromTheCameraAndOneIsDeleted() throws Exception {
        haveCamera();
        web("ptzAddPresetPoint&name=Door");
        web("ptzAddPresetPoint&name=Gate");
        Activity settings = openSetting(R.string.advanced_settings);
        String presets = settings.getString(R.string.manage_preset_points);
        AppHost.waitFor(() -> toggle(settings, settings.getString(R.string.flip_rotate_camera)).isEnabled(), 60);
        item(table(settings.getWindow().getDecorView()), presets).performClick();
        AppHost.idle();

        AppHost.waitFor(() -> settings.findViewById(R.id.presetpoint_layout_list) != null);
        ViewGroup list = settings.findViewById(R.id.presetpoint_layout_list);
        AppHost.waitFor(() -> AppHost.textsOf(list).toString().contains("\"Gate\"") && AppHost.textsOf(list).toString().contains("\"Door\""), 30);
        // Each row: its name clear of the screen's left edge, then its tick (which this screen keeps hidden: shown here to
        // see where it goes) and its bin on the name's line.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.preset_point_name);
            View tick = list.getChildAt(i).findViewById(R.id.start_up_indicator), bin = list.getChildAt(i).findViewById(R.id.delete_preset_point);
            tick.setVisibility(View.VISIBLE);
            AppHost.idle();
            int[] at = new int[2];
            name.getLocationOnScreen(at);
            assertTrue(AppHost.textsOf(list.getChildAt(i)).toString(), at[0] + name.getTotalPaddingLeft() >= 8 * name.getResources().getDisplayMetrics().density
                    && AppHost.onLineOf(tick, name) && AppHost.onLineOf(bin, tick));
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.textsOf(list.getChildAt(i)).toString().contains("\"Gate\"")) {
                list.getChildAt(i).findViewById(R.id.delete_preset_point).performClick();
            }
        }
        AppHost.waitFor(() -> !AppHost.textsOf(list).toString().contains("\"Gate\""), 30);
        assertTrue(AppHost.textsOf(list).toString().contains("\"Door\""));
        String left = web("getPTZPresetPointList");
        assertTrue(left, left.contains("<cnt>1</cnt>") && left.contains("Door") && !left.contains("Gate"));

        // The start-up point: the camera's presets, read with its start-up state; a tap makes one the start-up point.
        AppHost.click(settings, settings.getString(R.string.start_up_point_title));
        AppHost.waitFor(() -> settings.findViewById(R.id.preset_point_layout_id) != null && !AppHost.visible(settings, R.id.progress_bar_id), 30);
        ViewGroup start = settings.findViewById(R.id.preset_point_layout_id);
        start.getChildAt(0).findViewById(R.id.camera_preset_point_item_touchable_area).performClick();
        AppHost.waitFor(() -> "Door".equals(camera.settings("PTZPrePointForSelfTest").get("name")) && !AppHost.visible(settings, R.id.progress_bar_id)
                && start.getChildAt(0).findViewById(R.id.camera_preset_point_start_up_indicator).isShown(), 30);
    }

    @Test
    public void aNewFirmwareIsDownloadedAndInstalledOnTheCamera() throws Exception {
        FirmwareStandIn server = FirmwareStandIn.start(0);
        try {
            server.publish("FI9900P", "app", "2.11.2.5");
            PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("firmwareServerUrl", server.getUrl()).commit();
            haveCamera();
            Activity settings = openSetting(R.string.advanced_settings);
            AppHost.waitFor(() -> toggle(settings, settings.getString(R.string.flip_rotate_camera)).isEnabled(), 60);
            item(table(settings.getWindow().getDecorView()), settings.getString(R.string.firmware_upgrade)).performClick();

            String ready = settings.getString(R.string.check_firmware_upgrading_ready);
            AppHost.waitFor(() -> dialogTexts().contains(ready), 30);
            dialog(ready).findViewById(android.R.id.button1).performClick();
            String complete = settings.getString(R.string.firmware_upgrade_complete);
            AppHost.waitFor(() -> dialogTexts().contains(complete), 60);
            assertTrue(web("getDevInfo").contains("<firmwareVer>2.11.2.5</firmwareVer>"));

            // Checked again, the camera has what is published: nothing is offered.
            dialog(complete).findViewById(android.R.id.button1).performClick();
            item(table(settings.getWindow().getDecorView()), settings.getString(R.string.firmware_upgrade)).performClick();
            String already = settings.getString(R.string.check_firmware_upgrading_already);
            AppHost.waitFor(() -> dialogTexts().contains(already) || dialogTexts().contains(ready), 30);
            assertTrue(dialogTexts().contains(already));
        } finally {
            server.stop();
        }
    }

    private static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) texts.append(AppHost.textsOf(d.getWindow().getDecorView()));
        }
        return texts.toString();
    }

    private static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppHost.textsOf(d.getWindow().getDecorView()).toString().contains(text)) return d;
        }
        throw new AssertionError("no dialog " + text);
    }

    /** One command of the camera's web interface, as the user's browser would send it; its answer. */
    private String web(String command) {
        try (InputStream in = new URL("http://" + camera.ip + ":" + LanCamera.WEB_PORT + "/cgi-bin/CGIProxy.fcgi?cmd=" + command
                + "&usr=" + camera.user() + "&pwd=" + camera.password()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The on/off switch of the settings row of that title. */
    private static CompoundButton toggle(Activity activity, String title) {
        View row = item(table(activity.getWindow().getDecorView()), title);
        if (row == null) throw new AssertionError("no row " + title + " in " + AppHost.texts(activity));
        return compound(row);
    }

    private static CompoundButton compound(View view) {
        if (view instanceof CompoundButton) return (CompoundButton) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompoundButton found = compound(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The item of the list that shows the text, scrolled to as a user does; null if none does. */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppHost.textsOf(list.getChildAt(c)).contains("AppCompatTextView \"" + text + "\"")) return list.getChildAt(c);
            }
        }
        return null;
    }

    /** The settings table: the last list in the window. */
    private static RecyclerView table(View view) {
        RecyclerView found = view instanceof RecyclerView ? (RecyclerView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView inner = table(((ViewGroup) view).getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }
}
