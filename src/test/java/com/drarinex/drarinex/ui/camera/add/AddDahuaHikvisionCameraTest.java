package com.drarinex.drarinex.ui.camera.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSource;
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSourcePreview;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.camera.DahuaCamera;
import com.drarinex.stub.camera.HikvisionCamera;
import com.google.android.gms.vision.barcode.ShadowBarcodeDetector;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A Dahua camera found by the serial number of its QR code and a Hikvision camera found by SADP, each
 * set up by the app (password, DHCP, ONVIF, FTP, motion detection), added to the account, named, tested and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDahuaHikvisionCameraTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aDahuaCameraFoundByItsQrCodeIsSetUpAndListed() throws Exception {
        String mac = "02D0A0000020";
        DahuaCamera camera = host.device(DahuaCamera.start(host.wifi.join(mac), mac, "7G01234PAZ12345", "IPC-HDW1230S",
                host.wifi::join)).initialised("admin").dhcp();
        MainActivity main = host.signUp("dahua.owner@example.com", "Secret-pass1");
        Activity add = openAddCamera(main, "Dahua");
        AppHost.tap(add.getWindow().getDecorView(), "Continue");
        ShadowBarcodeDetector.show("SN:7G01234PAZ12345,DT:IPC-HDW1230S");

        JsonObject added = nameTestAndList(main, add, "Driveway");
        assertEquals("Dahua", added.get("manufacturer").getAsString());
        assertEquals(camera.mac, added.get("mac_address").getAsString());
        assertNotEquals("admin", camera.password());
        assertEquals(camera.password(), credential(added).get("password").getAsString());
        assertEquals(camera.password(), camera.onvifPassword("admin"));
        assertEquals(added.getAsJsonObject("ftp").get("username").getAsString(), camera.config().get("NAS[0].UserName"));
        assertEquals("true", camera.config().get("MotionDetect[0].Enable"));
    }

    /** A QR code with more fields after the serial number (type, safety code) finds the camera by its serial number alone. */
    @Test
    public void aDahuaQrCodeWithMoreFieldsFindsTheCameraByItsSerialNumber() throws Exception {
        String mac = "02D0A0000023";
        host.device(DahuaCamera.start(host.wifi.join(mac), mac, "7G01234PAZ12347", "IPC-HDW1230S", host.wifi::join)).initialised("admin").dhcp();
        Activity add = openAddCamera(host.signUp("dahua.fields@example.com", "Secret-pass1"), "Dahua");
        AppHost.tap(add.getWindow().getDecorView(), "Continue");
        ShadowBarcodeDetector.show("SN:7G01234PAZ12347,DT:IPC-HDW1230S,SC:Ab12Cd34");
        AppHost.waitFor(() -> AppHost.visible(add, R.id.cameraName), 60);
    }

    /** A Dahua camera given another password on its own page refuses the app's; the reset screen's link "here" stands out from its sentence by colour and reads on the window. */
    @Test
    public void aDahuaCameraThatRefusesTheAppsPasswordShowsTheResetLink() throws Exception {
        String mac = "02D0A0000022";
        host.device(DahuaCamera.start(host.wifi.join(mac), mac, "7G01234PAZ12346", "IPC-HDW1230S", host.wifi::join)).initialised("set-by-someone");
        Activity add = openAddCamera(host.signUp("dahua.reset@example.com", "Secret-pass1"), "Dahua");
        AppHost.tap(add.getWindow().getDecorView(), "Continue");
        ShadowBarcodeDetector.show("SN:7G01234PAZ12346,DT:IPC-HDW1230S");
        AppHost.waitFor(() -> AppHost.visible(add, R.id.description), 60);
        TextView sentence = add.findViewById(R.id.description);
        Spanned text = (Spanned) sentence.getText();
        TextPaint link = new TextPaint();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].updateDrawState(link);
        int window = ((ColorDrawable) add.getWindow().getDecorView().getBackground()).getColor();
        // Its underline off, the link differs from the sentence by its colour alone: far apart in CIE Lab (it was 11 apart).
        double[] linkLab = new double[3], sentenceLab = new double[3];
        ColorUtils.colorToLAB(link.getColor(), linkLab);
        ColorUtils.colorToLAB(ColorUtils.compositeColors(sentence.getCurrentTextColor(), window), sentenceLab);
        assertTrue(ColorUtils.distanceEuclidean(linkLab, sentenceLab) >= 30);
        assertTrue(ColorUtils.calculateContrast(link.getColor(), window) >= 4.5);
    }

    /** A scan that finds no camera is reported; once the report is read, or a scan is cancelled, the camera scans again. */
    @Test
    public void theCameraScansAgainAfterAScanThatFoundNothingOrWasCancelled() throws Exception {
        Activity add = openAddCamera(host.signUp("dahua.rescan@example.com", "Secret-pass1"), "Dahua");
        AppHost.tap(add.getWindow().getDecorView(), "Continue");
        ShadowBarcodeDetector.show("SN:7G01234PAZ99999,DT:IPC-HDW1230S");
        String nothing = add.getString(R.string.drarinex_advanced_settings_cannot_config_message);
        AppHost.waitFor(() -> AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), nothing) != null, 30);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertTrue(previewing(add));

        // The code leaves the camera's view and comes back; the user cancels that scan.
        for (int frame = 0; frame < 5; frame++) ShadowBarcodeDetector.show(null);
        ShadowBarcodeDetector.show("SN:7G01234PAZ99999,DT:IPC-HDW1230S");
        AppHost.idle();
        assertFalse(previewing(add));
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.idle();
        assertTrue(previewing(add));
    }

    @Test
    public void aHikvisionCameraFoundBySadpIsActivatedSetUpAndListed() throws Exception {
        String mac = "02A4140B0021";
        HikvisionCamera camera = host.device(HikvisionCamera.start(host.wifi.join(mac), mac,
                "DS-2CD2143G0-I20200101AAWRE12345678", "DS-2CD2143G0-I"));
        MainActivity main = host.signUp("hikvision.owner@example.com", "Secret-pass1");
        Activity add = openAddCamera(main, "Hikvision");
        AppHost.tap(add.getWindow().getDecorView(), "Continue");
        AppHost.waitFor(() -> AppHost.find(add.getWindow().getDecorView(), camera.ip()) != null);
        AppHost.tap(add.getWindow().getDecorView(), camera.ip());

        JsonObject added = nameTestAndList(main, add, "Gate");
        assertEquals("HikVision", added.get("manufacturer").getAsString());
        assertTrue(camera.isActivated() && camera.isDhcp() && camera.isOnvifOn());
        assertEquals(camera.password(), credential(added).get("password").getAsString());
        assertEquals(camera.password(), camera.onvifPassword("admin"));
        assertTrue(camera.isapi("/ISAPI/System/Network/ftp").contains(added.getAsJsonObject("ftp").get("username").getAsString()));

        // Picked again, the camera is known as one of the account's: the app offers to set it up with its password.
        shadowOf(main).clickMenuItem(R.id.action_add);
        AppHost.idle();
        Activity again = host.open(main);
        AppHost.tap(again.getWindow().getDecorView(), "Hikvision");
        AppHost.tap(again.getWindow().getDecorView(), "Continue");
        AppHost.tap(again.getWindow().getDecorView(), camera.ip());
        String known = again.getString(R.string.add_camera_never_setup_message);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHost.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(known));
    }

    /** The main screen's "Add a camera", then the camera type, allowing what the app asks for. */
    private Activity openAddCamera(MainActivity main, String type) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_add);
        AppHost.idle();
        Activity add = host.open(main);
        AppHost.tap(add.getWindow().getDecorView(), type);
        AppHost.allowPermissions(add);
        return add;
    }

    /**
     * Waits for the setup to reach the naming step, names the camera, finishes on the test screen and sees it on the
     * main screen; returns the camera as the server has it.
     */
    private JsonObject nameTestAndList(MainActivity main, Activity add, String name) throws Exception {
        AppHost.waitFor(() -> AppHost.visible(add, R.id.cameraName), 60);
        ((EditText) add.findViewById(R.id.cameraName)).setText(name);
        add.findViewById(R.id.setupButton).performClick();
        AppHost.waitFor(() -> AppHost.visible(add, R.id.btn_done));
        add.findViewById(R.id.btn_done).performClick();
        assertTrue(add.isFinishing());
        host.back(main);
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), name) != null);
        for (JsonElement camera : host.cloud("GET", "cameras", null).getAsJsonArray()) {
            if (name.equals(camera.getAsJsonObject().get("name").getAsString())) return camera.getAsJsonObject();
        }
        throw new AssertionError("no camera named " + name + " on the server");
    }

    /** Whether the scan screen's camera shows its preview (the app's QR codes come from its frames). */
    private static boolean previewing(Activity add) {
        try {
            Field source = CameraSourcePreview.class.getDeclaredField("cameraSource");
            Field camera = CameraSource.class.getDeclaredField("camera");
            source.setAccessible(true);
            camera.setAccessible(true);
            Object opened = camera.get(source.get(add.findViewById(R.id.preview)));
            return opened != null && shadowOf((Camera) opened).isPreviewing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject credential(JsonObject camera) throws Exception {
        return host.cloud("GET", "cameras/" + camera.get("_id").getAsString() + "/credentials", null)
                .getAsJsonObject().getAsJsonObject("credential");
    }
}
