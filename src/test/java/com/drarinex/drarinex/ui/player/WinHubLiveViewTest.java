package com.drarinex.drarinex.ui.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.ui_component.card.CameraCard;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The WinHub session: a camera that a WinHub records, with no way to reach it on the LAN, plays live
 * through the hub's HLS stream when its settings' troubleshooting opens the live view; and the live
 * view its settings' details open (HLS).
 */
@RunWith(RobolectricTestRunner.class)
public class WinHubLiveViewTest {
    @Rule
    public final AppHost host = new AppHost();

    /** A camera that a WinHub records, with no way to reach it on the LAN; its card's gear opens its settings. */
    private Activity settingsOfHubCamera() throws Exception {
        host.signUp("winhub.live@example.com", "Secret-pass1");
        String id = host.cloud("POST", "cameras", "{\"name\":\"Yard\"}").getAsJsonObject().get("_id").getAsString();
        JsonArray hubCameras = new JsonArray();
        hubCameras.add(JsonParser.parseString("{\"id\":\"" + id + "\",\"name\":\"Yard\",\"online\":true,\"recording\":true,\"enabled\":true}"));
        host.winHub("Office", hubCameras);
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> card(main.findViewById(R.id.internal_list)) != null && host.hasWinHubs());

        card(main.findViewById(R.id.internal_list)).findViewById(R.id.setting).performClick();
        return host.open(main);
    }

    @Test
    public void cameraPlaysLiveThroughItsWinHub() throws Exception {
        Activity settings = settingsOfHubCamera();
        AppHost.click(settings, settings.getString(R.string.troubleshoot_title));
        settings.findViewById(R.id.live_view_connection_test).performClick();
        Activity player = host.open(settings);
        // The player tells its state in a toast: "Connected" once the hub's stream plays.
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
    }

    /** HLS: the camera's details open its live view through the hub, and the hub's stream plays there. */
    @Test
    public void cameraDetailsPlayItLiveThroughItsWinHub() throws Exception {
        Activity settings = settingsOfHubCamera();
        AppHost.click(settings, settings.getString(R.string.pref_category_camera_detail));
        AppHost.click(settings, settings.getString(R.string.pref_camera_open_camera_hub));
        PlayerView view = settings.findViewById(R.id.pv_fragment_hls);
        // The spinner goes once the player has enough of the hub's stream to play.
        View spinner = ((View) view.getParent()).findViewById(R.id.progress_bar);
        AppHost.waitFor(() -> spinner.getVisibility() == View.GONE, 60);
        SimpleExoPlayer player = (SimpleExoPlayer) view.getPlayer();
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // The hub's pictures (64x48) reach the phone's decoder, and the live stream goes on playing.
        assertEquals(64, player.getVideoFormat().width);
        long at = player.getCurrentPosition();
        AppHost.waitFor(() -> player.getCurrentPosition() > at + 1000);
    }

    /** HLS: the user leaves the app and comes back; the hub's stream plays again in the details' live view. */
    @Test
    public void cameraDetailsLiveViewPlaysAgainAfterTheUserReturns() throws Exception {
        Activity settings = settingsOfHubCamera();
        AppHost.click(settings, settings.getString(R.string.pref_category_camera_detail));
        AppHost.click(settings, settings.getString(R.string.pref_camera_open_camera_hub));
        PlayerView view = settings.findViewById(R.id.pv_fragment_hls);
        View spinner = ((View) view.getParent()).findViewById(R.id.progress_bar);
        AppHost.waitFor(() -> spinner.getVisibility() == View.GONE, 60);

        host.leaveAndReturn(settings);
        AppHost.waitFor(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY, 60);
        Player player = view.getPlayer();
        long at = player.getCurrentPosition();
        AppHost.waitFor(() -> player.getCurrentPosition() > at + 1000);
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
