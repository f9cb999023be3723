package com.drarinex.drarinex.ui.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.camera.LanCamera;
import com.drarinex.ui_component.card.CameraCard;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 37: live view of one camera from the camera list: the player's Foscam session logs in to the camera on the
 * Wi-Fi by its P2P UID with the account's camera credentials and plays its video.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    @Rule
    public final AppHost host = new AppHost();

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
        MainActivity main = host.relaunch();

        card(main, "Yard").findViewById(R.id.live_view).performClick();
        Activity player = host.open(main);
        // The player tells its state in a toast: "Connected" once the camera's video plays.
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
    }

    private static CameraCard card(View view, String name) {
        if (view instanceof CameraCard && AppHost.textsOf(view).contains("AppCompatTextView \"" + name + "\"")) {
            return (CameraCard) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraCard found = card(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static CameraCard card(MainActivity main, String name) {
        CameraCard card = card(main.findViewById(R.id.internal_list), name);
        if (card == null) throw new AssertionError("no card " + name + " in " + AppHost.texts(main));
        return card;
    }
}
