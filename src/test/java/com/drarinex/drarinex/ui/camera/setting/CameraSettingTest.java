package com.drarinex.drarinex.ui.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.CameraListFragment;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.ui_component.card.CameraCard;
import com.drarinex.ui_component.table.TableView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Camera settings: two cameras on the account (a Foscam P2P camera and an IP camera, created
 * through the cloud API as the add-camera flow leaves them), the camera list's gear opens CameraSettingActivity,
 * and each setting is changed there as a user does; the cloud stand-in, its FTP server and the WinHub media API see
 * the result.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {
    private static final String OWNER = "owner@example.com", FRIEND = "friend@example.com", PASSWORD = "Secret-pass1";

    @Rule
    public final AppHost host = new AppHost();

    private MainActivity main;
    private String porch;

    // ---- the account's cameras, the list and the settings screen

    /** Signs up and puts the two cameras on the account; the list shows them after a pull to refresh. */
    private void signUpWithTwoCameras() {
        main = host.signUp(OWNER, PASSWORD);
        porch = addCameras(host.app.appSettings.getDrarinexAccessToken());
        refreshList("Garage");
    }

    /** Porch (Foscam, P2P, with credentials) and Garage (an IP camera); returns Porch's id. */
    private String addCameras(String token) {
        String id = host.api("POST", "cameras", token, "{\"name\":\"Porch\",\"mac_address\":\"C4:D6:55:00:00:01\",\"manufacturer\":\"Foscam\","
                + "\"model\":\"FI9900P\",\"meta\":{\"p2p_uid\":\"FOSCAM00000001\"}}").getAsJsonObject().get("_id").getAsString();
        host.api("POST", "cameras", token, "{\"name\":\"Garage\",\"mac_address\":\"00:11:22:33:44:55\",\"manufacturer\":\"Generic\",\"model\":\"IPCAM\"}");
        host.api("PUT", "cameras/" + id + "/credentials", token, "{\"username\":\"admin\",\"password\":\"porch-pw\"}");
        return id;
    }

    private String token(String email) {
        return host.api("POST", "account/login", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")
                .getAsJsonObject().get("access_token").getAsString();
    }

    private void createAccount(String email) {
        host.api("POST", "account", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}");
    }

    private CameraListFragment list() {
        return find(main.getSupportFragmentManager().getFragments());
    }

    private static CameraListFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof CameraListFragment) return (CameraListFragment) f;
            CameraListFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list's pull to refresh, until it shows this camera. */
    private void refreshList(String name) {
        SwipeRefreshLayout swipe = list().getView().findViewById(R.id.swipe_layout);
        AppHost.waitFor(() -> !swipe.isRefreshing());
        list().onRefresh();
        AppHost.waitFor(() -> card(name) != null);
    }

    /** The camera's card on the list, scrolled to as a user does; null if the list has none. */
    private CameraCard card(String name) {
        RecyclerView rv = list().getView().findViewById(R.id.internal_list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppHost.idle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                View card = rv.getChildAt(c);
                if (card instanceof CameraCard && name.equals(((TextView) card.findViewById(R.id.title)).getText().toString())) {
                    return (CameraCard) card;
                }
            }
        }
        return null;
    }

    /** The gear on the camera's card. */
    private CameraSettingActivity openSettings(String name) {
        card(name).findViewById(R.id.setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        host.mainActivity.pause().stop();
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, next).setup().get();
        AppHost.idle();
        return settings;
    }

    /**
     * The settings screen has closed (or is closed with back): the list comes back and reloads its cameras from the
     * store on an Rx io thread, so the tests wait for the list to show the change.
     */
    private void backToList(CameraSettingActivity settings) {
        AppHost.waitFor(settings::isFinishing);
        host.mainActivity.restart().resume();
        AppHost.idle();
    }

    /** The row showing this text on the top screen, scrolled to as a user does; null if there is none. */
    private static View row(Activity activity, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), lists);
        RecyclerView rv = lists.get(lists.size() - 1);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppHost.idle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                if (AppHost.textsOf(rv.getChildAt(c)).stream().anyMatch(t -> t.endsWith("\"" + text + "\""))) return rv.getChildAt(c);
            }
        }
        return null;
    }

    private static void lists(View view, List<RecyclerView> out) {
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
    }

    private static void click(Activity activity, int text) {
        View row = row(activity, activity.getString(text));
        if (row == null) throw new AssertionError("no row \"" + activity.getString(text) + "\" in " + AppHost.texts(activity));
        row.performClick();
        AppHost.idle();
    }

    /** Types into the screen's text row and presses the keyboard's done key. */
    private static void enter(Activity activity, String text) {
        EditText input = activity.findViewById(R.id.input_text);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity).stream().anyMatch(t -> t.contains("\"" + text + "\""));
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private JsonObject camera(String id, String token) {
        return host.api("GET", "cameras/" + id, token, null).getAsJsonObject();
    }

    // ---- tests

    @Test
    public void detailsAndCredentialsShowAndACredentialChangeIsKept() {
        signUpWithTwoCameras();
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.pref_category_camera_detail);
        assertTrue(shows(settings, "admin") && shows(settings, "porch-pw") && shows(settings, "C4:D6:55:00:00:01"));

        click(settings, R.string.pref_camera_cramp_auth_btn_title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Save", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ((EditText) dialog.findViewById(R.id.username_edit_text)).setText("keeper");
        ((EditText) dialog.findViewById(R.id.password_edit_text)).setText("new-pw-2");
        positive();
        AppHost.waitFor(() -> shows(settings, "new-pw-2"));
        JsonObject cred = host.api("GET", "cameras/" + porch + "/credentials", host.app.appSettings.getDrarinexAccessToken(), null)
                .getAsJsonObject().getAsJsonObject("credential");
        assertEquals("keeper", cred.get("username").getAsString());
        assertEquals("new-pw-2", cred.get("password").getAsString());
    }

    /** A camera whose Wi-Fi MAC address the cloud holds beside a meta without one shows it in its details. */
    @Test
    public void detailsShowTheWifiMacAddressBesideTheMeta() {
        main = host.signUp(OWNER, PASSWORD);
        host.api("POST", "cameras", host.app.appSettings.getDrarinexAccessToken(), "{\"name\":\"Attic\",\"mac_address\":\"C4:D6:55:00:00:02\","
                + "\"wifi_mac_address\":\"C4:D6:55:00:00:03\",\"manufacturer\":\"Foscam\",\"model\":\"FI9900P\",\"meta\":{\"p2p_uid\":\"FOSCAM00000002\"}}");
        refreshList("Attic");
        CameraSettingActivity settings = openSettings("Attic");
        click(settings, R.string.pref_category_camera_detail);
        assertTrue(shows(settings, "C4:D6:55:00:00:03"));
    }

    @Test
    public void anEmptyNameIsRefusedAndANewNameIsListed() {
        signUpWithTwoCameras();
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.camera_name);
        enter(settings, "");
        AppHost.waitFor(() -> shows(settings, "name can't be empty"));

        enter(settings, "Front door");
        AppHost.waitFor(() -> settings.findViewById(R.id.input_text) == null);
        settings.finish();
        backToList(settings);
        assertEquals("Front door", camera(porch, host.app.appSettings.getDrarinexAccessToken()).get("name").getAsString());
        AppHost.waitFor(() -> card("Front door") != null);
        assertNull(card("Porch"));
    }

    @Test
    public void timeZoneChangesAndAdvancedSettingsOpenWithItsDstPreset() {
        signUpWithTwoCameras();
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.camera_setting_timezone);
        row(settings, "Europe/London").performClick();
        AppHost.waitFor(() -> "Europe/London".equals(camera(porch, host.app.appSettings.getDrarinexAccessToken()).get("timezone").getAsString()));
        AppHost.waitFor(() -> row(settings, "Europe/London").findViewById(R.id.action_tick).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(settings, "UTC").findViewById(R.id.action_tick).getVisibility());
        View london = row(settings, "Europe/London");
        assertTrue(AppHost.onLineOf(london.findViewById(R.id.action_tick), AppHost.find(london, "Europe/London")));

        settings.onBackPressed();
        AppHost.idle();
        click(settings, R.string.advanced_settings);
        assertEquals(settings.getString(R.string.advanced_settings), settings.getTitle().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareListsTheSecondAccount() {
        signUpWithTwoCameras();
        createAccount(FRIEND);
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.share);
        enter(settings, FRIEND);
        AppHost.waitFor(() -> AppHost.texts(settings).contains("AppCompatTextView \"" + FRIEND + "\""));
        assertEquals(FRIEND, host.api("GET", "share/" + porch, host.app.appSettings.getDrarinexAccessToken(), null)
                .getAsJsonArray().get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void aUserTheCameraIsSharedWithLeavesIt() {
        main = host.signUp(FRIEND, PASSWORD);
        createAccount(OWNER);
        String owner = token(OWNER);
        porch = addCameras(owner);
        host.api("POST", "share/" + porch + "/add", owner, "{\"emails\":[\"" + FRIEND + "\"]}");
        refreshList("Porch");
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.camera_settings_delete_title);
        positive();
        backToList(settings);
        AppHost.waitFor(() -> card("Porch") == null);
        assertEquals(0, host.api("GET", "share/" + porch, owner, null).getAsJsonArray().size());
    }

    @Test
    public void transferClosesTheSettingsAndTheListFollows() {
        signUpWithTwoCameras();
        createAccount(FRIEND);
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.CAMERA_TRANSFER_TITLE);
        enter(settings, FRIEND);
        AppHost.idle();
        positive();
        backToList(settings);
        AppHost.waitFor(() -> card("Porch") == null);
        assertEquals(1, host.api("GET", "cameras", token(FRIEND), null).getAsJsonArray().size());
    }

    @Test
    public void motionSwitchGoesOffAndOnAndDeleteClosesTheSettings() {
        signUpWithTwoCameras();
        String token = host.app.appSettings.getDrarinexAccessToken();
        CameraSettingActivity settings = openSettings("Porch");
        TableView table = settings.findViewById(R.id.tableLayout);
        // Each toggle waits for the cloud and for the screen to take its answer (the spinner stops): a busy screen ignores a tap.
        row(settings, settings.getString(R.string.camera_settings_motion)).findViewById(R.id.action_switch).performClick();
        AppHost.waitFor(() -> !camera(porch, token).get("motion_enabled").getAsBoolean() && !table.isRefreshing());
        row(settings, settings.getString(R.string.camera_settings_motion)).findViewById(R.id.action_switch).performClick();
        AppHost.waitFor(() -> camera(porch, token).get("motion_enabled").getAsBoolean() && !table.isRefreshing());

        click(settings, R.string.camera_settings_delete_title);
        positive();
        backToList(settings);
        AppHost.waitFor(() -> card("Porch") == null);
        assertEquals(1, host.api("GET", "cameras", token, null).getAsJsonArray().size());
    }

    @Test
    public void remoteAddressIsKept() {
        signUpWithTwoCameras();
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.fragment_remote_settings_title);
        ((EditText) settings.findViewById(R.id.remote_address)).setText("home.example.com");
        ((EditText) settings.findViewById(R.id.remote_port)).setText("8090");
        settings.findViewById(R.id.setup_complete_btn).performClick();
        AppHost.waitFor(() -> settings.findViewById(R.id.remote_address) == null);
        assertEquals(settings.getString(R.string.fragment_remote_settings_info_msg), ShadowToast.getTextOfLatestToast());
        JsonObject meta = camera(porch, host.app.appSettings.getDrarinexAccessToken()).getAsJsonObject("meta");
        assertEquals("home.example.com", meta.get("remote_address").getAsString());
        assertEquals("8090", meta.get("remote_port").getAsString());
    }

    @Test
    public void troubleshootFtpUploadTestSendsItsImagesToTheCameraFtpAccount() {
        signUpWithTwoCameras();
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.troubleshoot_title);
        settings.findViewById(R.id.ftp_upload_test).performClick();
        String user = camera(porch, host.app.appSettings.getDrarinexAccessToken()).getAsJsonObject("ftp").get("username").getAsString();
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, host.ftp.getFileSystem().listNames("/" + user).size());
        // The test's outcome reaches the support channel.
        AppHost.waitFor(() -> !host.diagnosis.files("support").isEmpty());
        assertTrue(host.diagnosis.files("support").get(0).text, host.diagnosis.files("support").get(0).text
                .contains("performed an FTP upload Test on camera: " + porch + ". Result: Success"));
        // On no hub, the hub image test is refused with a warning that reads on its colour.
        settings.findViewById(R.id.winhub_support_item).performClick();
        // The warning is a snackbar, shown when the main looper gets to it (after any snackbar still showing has gone).
        AppHost.waitFor(() -> AppHost.find(settings.getWindow().getDecorView(), settings.getString(R.string.camera_troubleshoot_no_hub)) != null);
        assertTrue(AppHost.contrast((TextView) AppHost.find(settings.getWindow().getDecorView(), settings.getString(R.string.camera_troubleshoot_no_hub))) >= 3);
    }

    @Test
    public void troubleshootHubUploadSendsItsImagesThroughTheWinHubAndReportsThem() throws Exception {
        main = host.signUp(OWNER, PASSWORD);
        porch = addCameras(host.app.appSettings.getDrarinexAccessToken());
        JsonArray recorded = new JsonArray();
        recorded.add(JsonParser.parseString("{\"id\":\"" + porch + "\",\"name\":\"Porch\",\"online\":true,\"recording\":true,\"enabled\":true}"));
        host.winHub("Office", recorded);
        main = host.relaunch();
        AppHost.waitFor(host::hasWinHubs);
        refreshList("Porch");
        CameraSettingActivity settings = openSettings("Porch");
        click(settings, R.string.troubleshoot_title);
        settings.findViewById(R.id.winhub_support_item).performClick();
        AppHost.waitFor(() -> !host.diagnosis.files("support").isEmpty());
        assertEquals(10, host.winHubMedia.images(porch).size());
        assertTrue(host.diagnosis.files("support").get(0).text, host.diagnosis.files("support").get(0).text
                .contains("performed a Hub image upload Test on camera: " + porch + ". Result: Success"));
    }
}
