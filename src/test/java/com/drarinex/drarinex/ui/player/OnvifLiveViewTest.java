package com.drarinex.drarinex.ui.player;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.camera.OnvifDevice;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Live view of an ONVIF camera on the Wi-Fi, on the account as the add-camera flow leaves it: the app finds it by
 * WS-Discovery, gets its stream address over ONVIF with the account's camera credentials and plays its RTSP stream.
 * From the camera list's player (ONVIF session) and from the camera's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class OnvifLiveViewTest {
    private static final String MAC = "02C0FFEE0037";

    @Rule
    public final AppHost host = new AppHost();

    private OnvifDevice camera;
    private MainActivity main;

    @Test
    public void livePlayerPlaysTheOnvifCamerasStream() throws Exception {
        addCamera();
        LiveViewTest.card(main.findViewById(R.id.internal_list), "Porch").findViewById(R.id.live_view).performClick();
        Activity player = host.open(main);
        // The player tells its state in a toast: "Connected" once the camera's stream plays.
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
        AppHost.waitFor(() -> camera.rtspSessions().containsValue("PLAYING"));
    }

    @Test
    public void cameraSettingsLiveViewPlaysTheOnvifCamerasStream() throws Exception {
        addCamera();
        LiveViewTest.card(main.findViewById(R.id.internal_list), "Porch").findViewById(R.id.setting).performClick();
        Activity settings = host.open(main);
        View screen = settings.getWindow().getDecorView();
        AppHost.tap(screen, settings.getString(R.string.pref_category_camera_detail));
        AppHost.tap(screen, settings.getString(R.string.pref_camera_open_camera));
        // Its progress bar goes once the stream plays; the stream's session is playing on the camera.
        AppHost.waitFor(() -> camera.rtspSessions().containsValue("PLAYING") && !AppHost.visible(settings, R.id.progressBar), 60);
        AppHost.idle();
        assertNotEquals("player stopped", ShadowToast.getTextOfLatestToast());
    }

    /** The ONVIF camera on the Wi-Fi and on a new account; the camera list shows it. */
    private void addCamera() throws Exception {
        camera = host.device(OnvifDevice.start(host.wifi.join(MAC), MAC, "porch", "IPC-B140", "admin", "cam-pass1"));
        host.signUp("onvif.live@example.com", "Secret-pass1");
        String id = host.cloud("POST", "cameras", "{\"name\":\"Porch\",\"mac_address\":\"" + MAC + "\",\"manufacturer\":\"Dahua\","
                + "\"model\":\"ONVIF\",\"local_ip\":\"" + camera.ip() + "\",\"local_port\":\"80\",\"onvif_urn\":\"" + camera.urn()
                + "\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + id + "/credentials", "{\"username\":\"admin\",\"password\":\"cam-pass1\"}");
        main = host.relaunch();
        AppHost.waitFor(() -> LiveViewTest.card(main.findViewById(R.id.internal_list), "Porch") != null, 60);
    }
}
