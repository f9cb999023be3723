package com.drarinex.drarinex.ui.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.ui_component.card.CameraCard;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 37, the WinHub session: a camera that a WinHub records, with no way to reach it on the LAN, plays live
 * through the hub's HLS stream when its settings' troubleshooting opens the live view.
 */
@RunWith(RobolectricTestRunner.class)
public class WinHubLiveViewTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void cameraPlaysLiveThroughItsWinHub() throws Exception {
        host.signUp("winhub.live@example.com", "Secret-pass1");
        String id = host.cloud("POST", "cameras", "{\"name\":\"Yard\"}").getAsJsonObject().get("_id").getAsString();
        JsonArray hubCameras = new JsonArray();
        hubCameras.add(JsonParser.parseString("{\"id\":\"" + id + "\",\"name\":\"Yard\",\"online\":true,\"recording\":true,\"enabled\":true}"));
        host.winHub("Office", hubCameras);
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> card(main.findViewById(R.id.internal_list)) != null && host.hasWinHubs());

        card(main.findViewById(R.id.internal_list)).findViewById(R.id.setting).performClick();
        Activity settings = host.open(main);
        AppHost.click(settings, settings.getString(R.string.troubleshoot_title));
        settings.findViewById(R.id.live_view_connection_test).performClick();
        Activity player = host.open(settings);
        // The player tells its state in a toast: "Connected" once the hub's stream plays.
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
    }

    /** The camera's card on the list, or null. */
    private static CameraCard card(View view) {
        if (view instanceof CameraCard && AppHost.textsOf(view).contains("AppCompatTextView \"Yard\"")) return (CameraCard) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CameraCard found = card(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
