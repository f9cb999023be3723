package com.drarinex.drarinex.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;

/**
 * With a WinHub on the account, a camera's live view opens the multi-camera grid: a tile for each of the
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

    /**
     * On a small and a long phone, upright and sideways: a live tile shows its player over its snapshot and a status dot
     * of its own colour, the loading tile is marked, the grid's bars lie uncovered (a tap on the X closes it), and the
     * tile list starts under the picture and scrolls to the eighth camera.
     */
    @Test
    public void gridShowsItsBarsAndTilesOnEveryScreen() throws Exception {
        host.signUp("grid.eight@example.com", "Secret-pass1");
        host.winHub("Office", hubCameras("Cam", 8));
        for (String screen : new String[] {"port", "land", "w360dp-h740dp-port", "w740dp-h360dp-land"}) {
            RuntimeEnvironment.setQualifiers(screen);
            MainActivity main = host.relaunch();
            AppHost.waitFor(() -> card(main, "Cam1") != null && host.hasWinHubs());
            card(main, "Cam1").findViewById(R.id.live_view).performClick();
            Activity grid = host.open(main);
            AppHost.waitFor(() -> AppHost.visible(grid, R.id.liveview_label), 60);
            RecyclerView tiles = grid.findViewById(R.id.camera_list);
            View live = tiles.getChildAt(0), other = tiles.getChildAt(1);
            AppHost.waitFor(() -> live.findViewById(R.id.player_view).isShown());
            int[] mid = centre(live.findViewById(R.id.player_view));
            assertTrue(screen, meets(grid, live.findViewById(R.id.player_view), mid[0], mid[1]));
            int liveDot = dot(live);
            assertNotEquals(mark(other), mark(live));
            for (int bar : new int[] {R.id.name, R.id.camera_name, R.id.liveview_label, R.id.fullscreen_button, R.id.dismiss_button}) {
                assertTrue(screen + " " + grid.getResources().getResourceEntryName(bar), uncovered(grid, grid.findViewById(bar)));
            }
            assertTrue(screen.endsWith("land") || tiles.getTop() >= grid.findViewById(R.id.video_container).getBottom());
            tiles.scrollBy(10000, 10000);
            AppHost.idle();
            View cam8 = AppHost.find(tiles, "Cam8");
            assertTrue(screen, AppHost.onScreen(cam8));
            // Cam8 lies past the five neighbours the grid streams in the background: its dot is a snapshot tile's.
            while (cam8.getParent() != tiles) cam8 = (View) cam8.getParent();
            assertNotEquals(dot(cam8), liveDot);
            touch(grid, grid.findViewById(R.id.dismiss_button));
            assertTrue(grid.isFinishing());
        }
    }

    /**
     * With three hubs, upright and sideways: a touch on the hub name shows each hub as a row of its own, all whole on
     * screen at once, the list as high each time it opens, and a touch on the third hub shows its cameras. The info bar
     * lets the picture show through, and the hub rows, the bar's hub and camera names and, sideways, the tiles' names
     * (which lie on the picture) read on a light and on a dark picture.
     */
    @Test
    public void hubPickerShowsEveryHubAndTheNamesReadOnAnyPicture() throws Exception {
        host.signUp("grid.hubs@example.com", "Secret-pass1");
        host.winHub("Office", hubCameras("Cam", 3));
        host.winHub("Shed", hubCameras("Box", 2));
        host.winHub("Orchard", hubCameras("Yard", 1));
        for (String screen : new String[] {"port", "w740dp-h360dp-land"}) {
            RuntimeEnvironment.setQualifiers(screen);
            MainActivity main = host.relaunch();
            AppHost.waitFor(() -> card(main, "Cam1") != null && host.hasWinHubs());
            card(main, "Cam1").findViewById(R.id.live_view).performClick();
            Activity grid = host.open(main);
            RecyclerView tiles = grid.findViewById(R.id.camera_list), hubs = grid.findViewById(R.id.hub_list);
            AppHost.waitFor(() -> tileTexts(tiles, R.id.camera_text).size() == 3);
            TextView hub = grid.findViewById(R.id.name);
            List<TextView> names = new ArrayList<>(List.of(hub, grid.findViewById(R.id.camera_name)));
            for (int i = 0; screen.endsWith("land") && i < tiles.getChildCount(); i++) names.add(tiles.getChildAt(i).findViewById(R.id.camera_text));
            int height = 0;
            for (String pick : new String[] {"Office", "Orchard"}) {
                touch(grid, hub);
                List<TextView> shown = new ArrayList<>(names);
                for (String row : new String[] {"Office", "Shed", "Orchard"}) {
                    View name = AppHost.find(hubs, row);
                    assertTrue(screen + " " + row, name != null && AppHost.onScreen(name));
                    shown.add((TextView) name);
                }
                assertTrue(screen, height == 0 || height == hubs.getHeight());
                height = hubs.getHeight();
                // Under the names' own backgrounds lies the picture (the window's colour stands in for it).
                List<Integer> underBar = new ArrayList<>();
                for (int picture : new int[] {Color.WHITE, Color.BLACK}) {
                    grid.getWindow().setBackgroundDrawable(new ColorDrawable(picture));
                    for (TextView name : shown) assertTrue(screen + " " + name.getText(), AppHost.contrast(name) >= 4.5);
                    underBar.add(AppHost.colours(grid, hub.getText().toString()).get(1));
                }
                // The bar does not hide the picture: what shows behind its names changes with it.
                assertNotEquals(screen, underBar.get(0), underBar.get(1));
                touch(grid, AppHost.find(hubs, pick));
            }
            AppHost.waitFor(() -> tileTexts(tiles, R.id.camera_text).equals(List.of("Yard1")));
            assertEquals("Orchard", hub.getText().toString());
            grid.finish();
        }
    }

    /** A hub picked in the grid shows its own cameras' latest snapshots. */
    @Test
    public void aPickedHubsCamerasShowTheirSnapshots() throws Exception {
        host.signUp("grid.pick@example.com", "Secret-pass1");
        host.winHub("Office", hubCameras("Cam", 1));
        host.winHub("Shed", hubCameras("Box", 2));
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> card(main, "Cam1") != null && host.hasWinHubs());
        card(main, "Cam1").findViewById(R.id.live_view).performClick();
        Activity grid = host.open(main);
        RecyclerView tiles = grid.findViewById(R.id.camera_list);
        AppHost.waitFor(() -> tileTexts(tiles, R.id.snapshot_label_text).equals(List.of("Now")));
        touch(grid, grid.findViewById(R.id.name));
        touch(grid, AppHost.find(grid.findViewById(R.id.hub_list), "Shed"));
        AppHost.waitFor(() -> tileTexts(tiles, R.id.camera_text).equals(List.of("Box1", "Box2")));
        AppHost.waitFor(() -> !tileTexts(tiles, R.id.snapshot_label_text).contains(""));
        assertEquals(List.of("Now", "Now"), tileTexts(tiles, R.id.snapshot_label_text));
    }

    private JsonArray hubCameras(String prefix, int count) throws Exception {
        JsonArray cameras = new JsonArray();
        for (int i = 1; i <= count; i++) {
            String id = host.cloud("POST", "cameras", "{\"name\":\"" + prefix + i + "\"}").getAsJsonObject().get("_id").getAsString();
            cameras.add(JsonParser.parseString("{\"id\":\"" + id + "\",\"name\":\"" + prefix + i + "\",\"online\":true,\"recording\":true,\"enabled\":true}"));
        }
        return cameras;
    }

    /** A finger down and up at the view's middle, through the window as the user touches it. */
    private static void touch(Activity activity, View view) {
        int[] x = centre(view);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x[0], x[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x[0], x[1], 0));
        AppHost.idle();
    }

    private static int dot(View tile) {
        return ((GradientDrawable) ((ImageView) tile.findViewById(R.id.status_indicator)).getDrawable()).getColor().getDefaultColor();
    }

    private static Drawable mark(View tile) {
        Drawable mark = tile.findViewById(R.id.root).getForeground();
        return mark == null ? null : mark.getCurrent();
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The view shows whole, and a finger at its middle or at a corner meets it (or what it holds) first. */
    private static boolean uncovered(Activity activity, View view) {
        int[] c = centre(view);
        int w = view.getWidth() / 2 - 1, h = view.getHeight() / 2 - 1;
        boolean met = AppHost.onScreen(view);
        for (int[] d : new int[][] {{0, 0}, {-w, -h}, {w, -h}, {-w, h}, {w, h}}) met &= meets(activity, view, c[0] + d[0], c[1] + d[1]);
        return met;
    }

    private static boolean meets(Activity activity, View view, int x, int y) {
        View top = top(activity.getWindow().getDecorView(), x, y);
        while (top != null && top != view) top = top.getParent() instanceof View ? (View) top.getParent() : null;
        return top == view;
    }

    /** The topmost shown view drawn at (x, y): a leaf, or a group with a background. */
    private static View top(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = top(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) return found;
        }
        return view instanceof ViewGroup && view.getBackground() == null ? null : view;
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
