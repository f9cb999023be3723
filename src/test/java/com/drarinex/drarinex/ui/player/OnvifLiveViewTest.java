package com.drarinex.drarinex.ui.player;

import android.app.Activity;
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
 * Job 37, ONVIF session: live view of an ONVIF camera from the camera list: the player finds the camera on the Wi-Fi
 * by WS-Discovery, gets its stream address over ONVIF with the account's camera credentials and plays its RTSP stream.
 */
@RunWith(RobolectricTestRunner.class)
public class OnvifLiveViewTest {
    private static final String MAC = "02C0FFEE0037";

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void livePlayerPlaysTheOnvifCamerasStream() throws Exception {
        OnvifDevice camera = host.device(OnvifDevice.start(host.wifi.join(MAC), MAC, "porch", "IPC-B140", "admin", "cam-pass1"));
        host.signUp("onvif.live@example.com", "Secret-pass1");
        String id = host.cloud("POST", "cameras", "{\"name\":\"Porch\",\"mac_address\":\"" + MAC + "\",\"manufacturer\":\"Dahua\","
                + "\"model\":\"ONVIF\",\"local_ip\":\"" + camera.ip() + "\",\"local_port\":\"80\",\"onvif_urn\":\"" + camera.urn()
                + "\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + id + "/credentials", "{\"username\":\"admin\",\"password\":\"cam-pass1\"}");
        MainActivity main = host.relaunch();

        AppHost.waitFor(() -> LiveViewTest.card(main.findViewById(R.id.internal_list), "Porch") != null, 60);
        LiveViewTest.card(main.findViewById(R.id.internal_list), "Porch").findViewById(R.id.live_view).performClick();
        Activity player = host.open(main);
        // The player tells its state in a toast: "Connected" once the camera's stream plays.
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
        AppHost.waitFor(() -> camera.rtspSessions().containsValue("PLAYING"));
    }
}
