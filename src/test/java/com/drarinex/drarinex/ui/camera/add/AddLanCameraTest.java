package com.drarinex.drarinex.ui.camera.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.HostWifi;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.camera.LanCamera;
import com.google.android.gms.vision.barcode.ShadowBarcodeDetector;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a camera that is on the phone's Wi-Fi network (a LanCamera stand-in), from the main screen's
 * "Add a camera" through the wizard, the camera's setup, naming and the test screen (the camera's video, its stream
 * set up), to the camera list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLanCameraTest {
    private static final String UID = "111A2B3C4D5E6F708192";

    @Rule
    public final AppHost host = new AppHost();

    /**
     * With a paid plan: a Wi-Fi camera, found by its QR code, joins the Wi-Fi and a new alarm; then another brand's
     * camera, found on the network, is offered that alarm (the account's own) and joins it. Both reach the test screen.
     */
    @Test
    public void wifiCameraAndAnotherBrandsCameraFoundOnTheLanJoinOneAlarmAndAreListed() throws Exception {
        LanCamera camera = host.camera("0A0D5E00C001", UID, "FI9900P", true);
        LanCamera other = host.camera("00626E00C003", "FSCM0000000000000003", "FI9821W", true);
        host.signUp("wifi.camera@example.com", "Secret-pass1");
        host.server.setSubscription("wifi.camera@example.com", "active");
        MainActivity main = host.relaunch();
        Activity add = openAddCamera(main);

        chooseType(add, 1);
        AppHost.click(add, "Continue");
        AppHost.idle();
        ShadowBarcodeDetector.show(UID);
        AppHost.waitFor(() -> AppHost.visible(add, R.id.wifi_password));
        assertTrue(AppHost.texts(add).contains("AppCompatTextView \"" + HostWifi.SSID + "\""));
        ((EditText) add.findViewById(R.id.wifi_password)).setText("home-secret");
        AppHost.click(add, "Set up camera");

        JsonObject added = nameAndTest(add, "Front door", "Office", "Home", "Office", "Shop");
        assertEquals(UID, added.getAsJsonObject("meta").get("p2p_uid").getAsString());
        assertEquals(HostWifi.SSID, camera.settings("WifiSetting").get("ssid"));
        assertEquals("home-secret", camera.settings("WifiSetting").get("psk"));
        assertNotEquals("", camera.password());
        assertEquals(camera.password(), credentials(added).get("password").getAsString());
        host.back(main);
        AppHost.waitFor(() -> AppHost.texts(main).contains("AppCompatTextView \"Front door\""));

        Activity addOther = openAddCamera(main);
        pickFoundCamera(addOther, other);
        AppHost.waitFor(() -> AppHost.visible(addOther, R.id.wifi_password));
        ((EditText) addOther.findViewById(R.id.wifi_password)).setText("home-secret");
        addOther.findViewById(R.id.setup_button).performClick();

        JsonObject porch = nameAndTest(addOther, "Porch", "Office", "Office");
        assertEquals("Foscam", porch.get("manufacturer").getAsString());
        assertEquals(other.ip, porch.get("local_ip").getAsString());
        assertEquals(HostWifi.SSID, other.settings("WifiSetting").get("ssid"));
        assertEquals(other.password(), credentials(porch).get("password").getAsString());
        JsonArray alarms = host.cloud("GET", "services/home-alarm", null).getAsJsonArray();
        assertEquals(1, alarms.size());
        assertEquals(2, alarms.get(0).getAsJsonObject().getAsJsonArray("cameras").size());
    }

    @Test
    public void poeCameraIsFoundByItsQrCodeAndSetUpWithoutWifi() throws Exception {
        LanCamera camera = host.camera("0A0D5E00C002", UID, "FI9961EP", false);
        MainActivity main = host.signUp("poe.camera@example.com", "Secret-pass1");
        Activity add = openAddCamera(main);

        chooseType(add, 3);
        add.findViewById(R.id.fragment_footer_continue_button).performClick();
        AppHost.idle();
        ShadowBarcodeDetector.show(UID);

        nameCamera(add, "Garage");
        // The test screen plays the camera's video (its progress bar gone) and has set the camera's main stream for the
        // LAN route: 15 frames a second, a key frame every 2 s.
        AppHost.waitFor(() -> !AppHost.visible(add, R.id.progressbar_bottom), 30);
        AppHost.waitFor(() -> "15".equals(camera.settings("VideoStreamParam").get("frameRate")));
        assertEquals("30", camera.settings("VideoStreamParam").get("GOP"));
        JsonObject added = finishTest(add, "Garage");
        assertEquals(camera.mac, added.get("mac_address").getAsString());
        assertEquals("0", camera.settings("WifiSetting").get("isEnable"));
        assertEquals("1", camera.settings("MotionDetectConfig1").get("isEnable"));
        assertEquals(camera.password(), credentials(added).get("password").getAsString());
    }

    /** Without the QR code: Skip, then the camera's row in the list of cameras found on the Wi-Fi; it is added with its P2P UID. */
    @Test
    public void wifiCameraPickedFromTheFoundListAfterSkipIsAddedWithItsUid() throws Exception {
        LanCamera camera = host.camera("0A0D5E00C005", UID, "FI9900P", true);
        MainActivity main = host.signUp("skip.qr@example.com", "Secret-pass1");
        Activity add = openAddCamera(main);

        chooseType(add, 1);
        AppHost.click(add, "Continue");
        AppHost.idle();
        AppHost.click(add, "Skip");
        tapFoundCamera(add, camera);
        ((EditText) add.findViewById(R.id.wifi_password)).setText("home-secret");
        AppHost.click(add, "Set up camera");
        nameCamera(add, "Front door");
        AppHost.waitFor(() -> !AppHost.visible(add, R.id.progressbar_bottom), 30);
        assertEquals(UID, finishTest(add, "Front door").getAsJsonObject("meta").get("p2p_uid").getAsString());
    }

    /** The naming step with no name typed: the user leaves the app for a moment and comes back; the button still waits for a name. */
    @Test
    public void theNamingStepStillWaitsForANameWhenTheUserComesBack() throws Exception {
        host.camera("0A0D5E00C006", UID, "FI9961EP", false);
        MainActivity main = host.signUp("name.later@example.com", "Secret-pass1");
        Activity add = openAddCamera(main);

        chooseType(add, 3);
        add.findViewById(R.id.fragment_footer_continue_button).performClick();
        AppHost.idle();
        ShadowBarcodeDetector.show(UID);
        AppHost.waitFor(() -> AppHost.visible(add, R.id.cameraName), 90);
        assertFalse(add.findViewById(R.id.setupButton).isEnabled());
        host.leaveAndReturn(add);
        assertFalse(add.findViewById(R.id.setupButton).isEnabled());
    }

    /** The Wi-Fi step: another network picked by hand is kept when the phone's next Wi-Fi scan results come in. */
    @Test
    public void aWifiNetworkPickedByHandStaysWhenScanResultsComeIn() throws Exception {
        host.camera("0A0D5E00C007", UID, "FI9900P", true);
        MainActivity main = host.signUp("other.wifi@example.com", "Secret-pass1");
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(wifi.getScanResults().get(0),
                ShadowScanResult.newInstance("Garden", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 2462)));
        Activity add = openAddCamera(main);

        chooseType(add, 1);
        AppHost.click(add, "Continue");
        AppHost.idle();
        ShadowBarcodeDetector.show(UID);
        AppHost.waitFor(() -> AppHost.visible(add, R.id.wifi_password));
        add.findViewById(R.id.ssid_row).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).peekNextStartedActivityForResult();
        Activity networks = host.open(add);
        AppHost.waitFor(() -> AppHost.find(networks.findViewById(android.R.id.list), "Garden") != null);
        AppHost.tap(networks.findViewById(android.R.id.list), "Garden");
        shadowOf(add).receiveResult(pick.intent, shadowOf(networks).getResultCode(), shadowOf(networks).getResultIntent());
        host.back(add);
        assertEquals("Garden", ((TextView) add.findViewById(R.id.wifi_name)).getText().toString());

        add.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppHost.idle();
        assertEquals("Garden", ((TextView) add.findViewById(R.id.wifi_name)).getText().toString());
    }

    /** A camera type's permission request that ends with no answer (cancelled) counts as refused: the wizard stays on the types. */
    @Test
    public void aCancelledPermissionRequestLeavesTheWizardOnTheCameraTypes() throws Exception {
        MainActivity main = host.signUp("cancelled.request@example.com", "Secret-pass1");
        Activity add = openAddCamera(main);

        RecyclerView types = add.findViewById(android.R.id.list);
        types.getChildAt(1).performClick();
        AppHost.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
        add.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        AppHost.idle();
        assertEquals(add.getString(R.string.permission_denied, add.getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)
                + " and " + add.getString(R.string.PERMISSION_RATIONALE_CAMERA_ANDROID)), ShadowToast.getTextOfLatestToast());
        assertTrue(types.isShown());
    }

    @Test
    public void aPoeCameraThatIsNotOnTheNetworkIsReportedNotFoundWhenTheSearchEnds() throws Exception {
        MainActivity main = host.signUp("poe.missing@example.com", "Secret-pass1");
        Activity add = openAddCamera(main);

        chooseType(add, 3);
        add.findViewById(R.id.fragment_footer_continue_button).performClick();
        AppHost.idle();
        ShadowBarcodeDetector.show(UID);
        String notFound = add.getString(R.string.ezlink_error_cannot_find_camera_message);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHost.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(notFound), 60);
    }

    @Test
    public void aWrongCameraPasswordShowsTheResetInstructionsAndTheResetCameraIsAdded() throws Exception {
        LanCamera camera = host.camera("00626E00C004", "FSCM0000000000000004", "FI9821W", true);
        camera.setAccount("admin", "changed-on-the-camera");
        MainActivity main = host.signUp("wrong.password@example.com", "Secret-pass1");
        Activity add = openAddCamera(main);

        pickFoundCamera(add, camera);
        AppHost.waitFor(() -> AppHost.visible(add, R.id.wifi_password));
        ((EditText) add.findViewById(R.id.wifi_password)).setText("home-secret");
        add.findViewById(R.id.setup_button).performClick();

        String instruction = add.getString(R.string.reset_camera_instruction);
        AppHost.waitFor(() -> AppHost.texts(add).contains("AppCompatTextView \"" + instruction + "\""), 60);
        assertEquals(0, host.cloud("GET", "cameras", null).getAsJsonArray().size());
        assertEquals("0", camera.settings("WifiSetting").get("isEnable"));

        // Reset on its button (its account as it left the factory), the camera is set up again and its video plays.
        camera.setAccount("admin", "");
        add.findViewById(R.id.fragment_footer_continue_button).performClick();
        AppHost.waitFor(() -> AppHost.visible(add, R.id.setup_button));
        // The reset screen hands the wizard's bar the overlay colour: its dark title and Up arrow read on it.
        int bar = ColorUtils.compositeColors(AppHost.drawn(add.findViewById(androidx.appcompat.R.id.action_bar_container)).getDrawnRect(0).paint.getColor(),
                ((ColorDrawable) add.getWindow().getDecorView().getBackground()).getColor());
        Toolbar toolbar = add.findViewById(androidx.appcompat.R.id.action_bar);
        assertTrue(ColorUtils.calculateContrast(((TextView) AppHost.find(toolbar, toolbar.getTitle().toString())).getCurrentTextColor(), bar) >= 3);
        assertTrue(ColorUtils.calculateContrast(((DrawerArrowDrawable) toolbar.getNavigationIcon()).getColor(), bar) >= 3);
        add.findViewById(R.id.setup_button).performClick();
        nameCamera(add, "Porch");
        AppHost.waitFor(() -> !AppHost.visible(add, R.id.progressbar_bottom), 30);
        assertEquals(camera.password(), credentials(finishTest(add, "Porch")).get("password").getAsString());
    }

    /** "Another camera": the wizard's footer (allowing what the app asks for the first time), then the camera's row (by its MAC) in the list of devices found on the Wi-Fi. */
    private static void pickFoundCamera(Activity add, LanCamera camera) {
        RecyclerView types = add.findViewById(android.R.id.list);
        types.scrollToPosition(types.getAdapter().getItemCount() - 1);
        AppHost.idle();
        types.getChildAt(types.getChildCount() - 1).performClick();
        AppHost.idle();
        if (shadowOf(add).getLastRequestedPermission() != null) AppHost.allowPermissions(add);
        add.findViewById(R.id.fragment_footer_continue_button).performClick();
        tapFoundCamera(add, camera);
    }

    /** The camera's row (by its MAC) in the list of devices found on the Wi-Fi, until the next step opens. */
    private static void tapFoundCamera(Activity add, LanCamera camera) {
        // The scan still merges rows while the list shows: a tap on a row being bound again is lost, so it is tapped until the next step opens.
        AppHost.waitFor(() -> {
            if (add.findViewById(R.id.wifi_password) != null) return true;
            RecyclerView found = add.findViewById(android.R.id.list);
            for (int i = 0; found != null && i < found.getChildCount(); i++) {
                if (AppHost.textsOf(found.getChildAt(i)).toString().contains(camera.mac)) {
                    found.getChildAt(i).performClick();
                    break;
                }
            }
            return false;
        }, 30);
    }

    private Activity openAddCamera(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_add);
        AppHost.idle();
        return host.open(main);
    }

    /** Taps a camera type in the wizard's list and allows what the app asks for. */
    private static void chooseType(Activity add, int position) {
        RecyclerView types = add.findViewById(android.R.id.list);
        types.getChildAt(position).performClick();
        AppHost.idle();
        AppHost.allowPermissions(add);
    }

    /**
     * Waits for the setup to reach the naming step, names the camera, picks an alarm among those offered (all of them
     * given), waits for the test screen and finishes; returns the camera as the server has it.
     */
    private JsonObject nameAndTest(Activity add, String name, String alarm, String... offered) throws Exception {
        AppHost.waitFor(() -> AppHost.visible(add, R.id.cameraName), 90);
        ((EditText) add.findViewById(R.id.cameraName)).setText(name);
        add.findViewById(R.id.setupButton).performClick();
        AppHost.waitFor(() -> AppHost.visible(add, android.R.id.list));
        assertEquals(Arrays.asList(offered), AppHost.textsOf(add.findViewById(android.R.id.list)).stream()
                .map(t -> t.substring(t.indexOf('"') + 1, t.length() - 1)).collect(Collectors.toList()));
        AppHost.tap(add.findViewById(android.R.id.list), alarm);
        add.findViewById(R.id.fragment_footer_continue_button).performClick();
        AppHost.waitFor(() -> AppHost.visible(add, R.id.btn_done));
        return finishTest(add, name);
    }

    /** Waits for the setup to reach the naming step, names the camera and waits for the test screen. */
    private static void nameCamera(Activity add, String name) {
        AppHost.waitFor(() -> AppHost.visible(add, R.id.cameraName), 90);
        ((EditText) add.findViewById(R.id.cameraName)).setText(name);
        AppHost.click(add, "Continue");
        AppHost.waitFor(() -> AppHost.visible(add, R.id.btn_done));
    }

    /** Finishes the test screen; returns the camera as the server has it. */
    private JsonObject finishTest(Activity add, String name) throws Exception {
        AppHost.click(add, "Done");
        assertTrue(add.isFinishing());
        for (JsonElement camera : host.cloud("GET", "cameras", null).getAsJsonArray()) {
            if (name.equals(camera.getAsJsonObject().get("name").getAsString())) return camera.getAsJsonObject();
        }
        throw new AssertionError("no camera named " + name + " on the server");
    }

    private JsonObject credentials(JsonObject camera) throws Exception {
        return host.cloud("GET", "cameras/" + camera.get("_id").getAsString() + "/credentials", null)
                .getAsJsonObject().getAsJsonObject("credential");
    }
}
