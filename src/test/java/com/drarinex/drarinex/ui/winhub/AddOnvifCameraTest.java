package com.drarinex.drarinex.ui.winhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.stub.camera.OnvifDevice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ONVIF camera on the Wi-Fi added from the Windows hubs screen: found by WS-Discovery, logged into (a wrong
 * password first), named, assigned to an alarm, tested, and listed with the account's cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOnvifCameraTest {
    private static final String EMAIL = "onvif.owner@example.com";
    private static final String MAC = "02C0FFEE0022";

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void anOnvifCameraIsFoundLoggedIntoNamedAssignedToAnAlarmAndListed() throws Exception {
        OnvifDevice camera = host.device(OnvifDevice.start(host.wifi.join(MAC), MAC, "porch", "IPC-B140", "admin", "cam-pass1"));
        host.signUp(EMAIL, "Secret-pass1");
        host.server.setSubscription(EMAIL, "active");
        MainActivity main = host.relaunch();
        Activity hubs = loginOfFoundCamera(main, camera);
        View screen = hubs.getWindow().getDecorView();

        logIn(hubs, "admin", "not-the-password");
        AppHost.waitFor(() -> AppHost.find(screen, "Wrong Credentials") != null);
        logIn(hubs, "admin", "cam-pass1");
        AppHost.waitFor(() -> hubs.getTitle().toString().equals(hubs.getString(R.string.camera_creation_title)));
        AppHost.inputs(screen).get(0).setText("Porch");
        host.server.setLatency(300); // the cloud over an ordinary network: the naming step's calls take over a second
        hubs.findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> AppHost.find(screen, "Home") != null);
        host.server.setLatency(0);
        AppHost.tap(screen, "Home");
        hubs.findViewById(R.id.button).performClick();
        AppHost.waitFor(() -> AppHost.visible(hubs, R.id.winhub_onvif_done));

        JsonObject added = cameraNamed("Porch");
        assertEquals(camera.mac, added.get("mac_address").getAsString());
        assertEquals(camera.urn(), added.get("onvif_urn").getAsString());
        JsonObject credential = host.cloud("GET", "cameras/" + added.get("_id").getAsString() + "/credentials", null)
                .getAsJsonObject().getAsJsonObject("credential");
        assertEquals("cam-pass1", credential.get("password").getAsString());
        JsonObject alarm = host.cloud("GET", "services/home-alarm", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Home", alarm.get("name").getAsString());
        assertEquals(added.get("_id"), alarm.getAsJsonArray("cameras").get(0).getAsJsonObject().get("_id"));

        hubs.findViewById(R.id.winhub_onvif_done).performClick();
        AppHost.idle();
        AppHost.waitFor(() -> AppHost.find(screen, hubs.getString(R.string.win_hub_list_empty)) != null);
        hubs.finish();
        host.back(main);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_CAMERAS, false);
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Porch") != null);
    }

    @Test
    public void theCameraPasswordIsHiddenAsItIsTyped() throws Exception {
        OnvifDevice camera = host.device(OnvifDevice.start(host.wifi.join(MAC), MAC, "porch", "IPC-B140", "admin", "cam-pass1"));
        host.signUp(EMAIL, "Secret-pass1");
        Activity hubs = loginOfFoundCamera(host.relaunch(), camera);

        EditText password = AppHost.inputs(hubs.getWindow().getDecorView()).get(1);
        password.setText("cam-pass1");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** From the More tab: Windows hubs, Add ONVIF camera, and the login form of the camera found on the Wi-Fi. */
    private Activity loginOfFoundCamera(MainActivity main, OnvifDevice camera) throws Exception {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_MORE, false);
        AppHost.idle();
        AppHost.tap(main.getWindow().getDecorView(), "Windows hubs");
        Activity hubs = host.open(main);
        View screen = hubs.getWindow().getDecorView();
        shadowOf(hubs).clickMenuItem(R.id.addWinHub);
        AppHost.idle();
        AppHost.tap(screen, "Add ONVIF camera");
        AppHost.tap(screen, "Continue");
        AppHost.waitFor(() -> AppHost.find(screen, camera.ip()) != null);
        AppHost.tap(screen, camera.ip());
        return hubs;
    }

    /** The login form's user name and password, then its button. */
    private static void logIn(Activity hubs, String user, String password) {
        List<EditText> fields = AppHost.inputs(hubs.getWindow().getDecorView());
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        hubs.findViewById(R.id.button).performClick();
        AppHost.idle();
    }

    private JsonObject cameraNamed(String name) throws Exception {
        for (JsonElement c : host.cloud("GET", "cameras", null).getAsJsonArray()) {
            if (name.equals(c.getAsJsonObject().get("name").getAsString())) return c.getAsJsonObject();
        }
        throw new AssertionError("no camera named " + name + " on the server");
    }
}
