package com.drarinex.drarinex.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewSubView;
import com.drarinex.stub.camera.LanCamera;
import com.drarinex.ui_component.card.CameraCard;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 38: with a WinHub on the account, a camera's live view opens the multi-camera grid: a tile for each of the
 * hub's cameras, and the chosen camera's live stream from the hub plays in the main view; a Foscam camera's own
 * stream plays there too.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiLiveViewTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void gridShowsBothHubCamerasAndPlaysTheChosenOne() throws Exception {
        host.signUp("grid.owner@example.com", "Secret-pass1");
        JsonArray hubCameras = new JsonArray();
        for (String name : new String[] {"Porch", "Garage"}) {
            String id = host.cloud("POST", "cameras", "{\"name\":\"" + name + "\"}").getAsJsonObject().get("_id").getAsString();
            hubCameras.add(JsonParser.parseString("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"online\":true,\"recording\":true,\"enabled\":true}"));
        }
        host.winHub("Office", hubCameras);
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> card(main, "Porch") != null && host.hasWinHubs());

        card(main, "Porch").findViewById(R.id.live_view).performClick();
        Activity grid = host.open(main);
        assertEquals(MultiLiveViewPlayerActivity.class, grid.getClass());
        RecyclerView tiles = grid.findViewById(R.id.camera_list);
        AppHost.waitFor(() -> tileTexts(tiles, R.id.camera_text).size() == 2);
        assertEquals(List.of("Porch", "Garage"), tileTexts(tiles, R.id.camera_text));
        // Each tile's latest snapshot, just taken, is labelled with its age.
        AppHost.waitFor(() -> !tileTexts(tiles, R.id.snapshot_label_text).contains(""));
        assertEquals(List.of("Now", "Now"), tileTexts(tiles, R.id.snapshot_label_text));
        // The snapshot fills the tile's width, and its label reads on it.
        View tile = tiles.getChildAt(0);
        View snapshot = tile.findViewById(R.id.snapshot);
        assertEquals(tile.getWidth(), snapshot.getWidth());
        assertTrue(snapshot.getHeight() > 0);
        assertTrue(AppHost.contrast(tile.findViewById(R.id.snapshot_label_text)) >= 3);
        // The main view's live label shows once the hub's stream of the chosen camera plays.
        AppHost.waitFor(() -> AppHost.visible(grid, R.id.liveview_label), 60);
    }

    @Test
    public void aFoscamCameraPlaysItsOwnVideoInTheGrid() throws Exception {
        LanCamera camera = host.camera("0A0D5E00C038", "111A2B3C4D5E6F703838", "FI9900P", true);
        camera.setAccount("admin", "cam-pass");
        host.signUp("grid.foscam@example.com", "Secret-pass1");
        host.cameraAddedElsewhere(camera, "Yard", "cam-pass");
        host.winHub("Office", new JsonArray());
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> card(main, "Yard") != null && host.hasWinHubs());

        // The camera is on no hub: its tile plays the camera's own H.264 stream through the phone's decoder (the default).
        card(main, "Yard").findViewById(R.id.live_view).performClick();
        Activity grid = host.open(main);
        assertEquals(MultiLiveViewPlayerActivity.class, grid.getClass());
        AppHost.waitFor(() -> AppHost.visible(grid, R.id.liveview_label), 60);
    }

    private static List<String> tileTexts(RecyclerView tiles, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (tile instanceof MultiLiveViewSubView && tile.isShown()) {
                names.add(((TextView) tile.findViewById(id)).getText().toString());
            }
        }
        return names;
    }

    private static CameraCard card(Activity main, String name) {
        return (CameraCard) find(main.findViewById(R.id.internal_list), name);
    }

    private static View find(View view, String name) {
        if (view instanceof CameraCard && AppHost.textsOf(view).contains("AppCompatTextView \"" + name + "\"")) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }
}
