package com.drarinex.drarinex.ui.player;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.host.ShadowCompositedSurfaceView;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.api.HubStandIn;
import com.drarinex.stub.camera.LanCamera;
import com.drarinex.ui_component.card.CameraCard;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 37: live view of one camera from the camera list: the player's Foscam session logs in to the camera on the
 * Wi-Fi by its P2P UID with the account's camera credentials and plays its video; a camera the account's hub records
 * plays over the hub's WebRTC session.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    @Rule
    public final AppHost host = new AppHost();
    private HubStandIn hub;

    @After
    public void stopHub() {
        if (hub != null) {
            hub.stop();
        }
    }

    @Test
    public void livePlayerConnectsToTheCameraAndPlaysItsVideo() throws Exception {
        LanCamera camera = host.camera("0A0D5E00C037", "111A2B3C4D5E6F703737", "FI9900P", true);
        camera.setAccount("admin", "cam-pass");
        host.signUp("live.view@example.com", "Secret-pass1");
        String id = host.cloud("POST", "cameras", "{\"name\":\"Yard\",\"mac_address\":\"" + camera.mac
                + "\",\"manufacturer\":\"Drarinex\",\"model\":\"FI9900P\",\"local_ip\":\"" + camera.ip
                + "\",\"local_port\":\"88\",\"meta\":{\"p2p_uid\":\"" + camera.uid + "\"}}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + id + "/credentials", "{\"username\":\"admin\",\"password\":\"cam-pass\"}");
        // No H.264 decoder runs here: the app decodes in software, as its debug setting lets it.
        host.app.appSettings.setHardwareDecodeLiveViewEnabled(false);
        playLive("Yard");
    }

    /** The camera card's live button, for a camera the account's hub records: the hub session connects and draws. */
    @Test
    public void aHubCamerasLiveViewPlaysOverTheHub() throws Exception {
        host.signUp("hub.live@example.com", "Secret-pass1");
        String token = host.app.appSettings.getDrarinexAccessToken();
        hub = HubStandIn.start(host.server, host.wifi::join);
        hub.pair(host.api("POST", "nvr/pairing", token, null).getAsJsonObject().get("token").getAsString());
        String hubId = host.api("GET", "nvr/devices", token, null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The hub records a camera of the account, set up on the user's other phone.
        String camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.api("POST", "nvr/devices/" + hubId + "/configuration/cameras", token,
                "{\"camera_id\":\"" + camera + "\",\"username\":\"admin\",\"password\":\"pw\"}");
        Activity player = playLive("Porch");
        // The hub's frames are drawn on the player's video surface.
        SurfaceViewRenderWrapper video = player.findViewById(R.id.nvr_surface_renderer);
        assertNotNull(((ShadowCompositedSurfaceView) Shadow.extract(video)).shown());
    }

    /**
     * The app opened again, the camera card's live button: the player, once it tells in a toast that the camera's
     * video plays ("Connected").
     */
    private Activity playLive(String name) throws Exception {
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> card(main.findViewById(R.id.internal_list), name) != null, 60);
        card(main.findViewById(R.id.internal_list), name).findViewById(R.id.live_view).performClick();
        Activity player = host.open(main);
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
        return player;
    }

    /** The camera's card, scrolled to as a user does; null if the list has none. */
    static CameraCard card(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View card = list.getChildAt(c);
                if (card instanceof CameraCard && AppHost.textsOf(card).contains("AppCompatTextView \"" + name + "\"")) {
                    return (CameraCard) card;
                }
            }
        }
        return null;
    }
}
