package com.drarinex.drarinex.ui.player;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;
import androidx.recyclerview.widget.RecyclerView;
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

        AppHost.waitFor(() -> card(main.findViewById(R.id.internal_list), "Yard") != null, 60);
        card(main.findViewById(R.id.internal_list), "Yard").findViewById(R.id.live_view).performClick();
        Activity player = host.open(main);
        // The player tells its state in a toast: "Connected" once the camera's video plays.
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);

        // Closed, the player leaves the camera's first picture on its card in the list.
        player.finish();
        host.back(main);
        AppHost.waitFor(() -> {
            ViewSwitcher images = card(main.findViewById(R.id.internal_list), "Yard").findViewById(R.id.view_switcher);
            return ((ImageView) images.getCurrentView()).getDrawable() instanceof BitmapDrawable;
        });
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
