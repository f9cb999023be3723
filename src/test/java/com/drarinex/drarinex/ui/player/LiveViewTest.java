package com.drarinex.drarinex.ui.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.host.ShadowCompositedSurfaceView;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.api.HubStandIn;
import com.drarinex.stub.camera.LanCamera;
import com.drarinex.ui_component.card.CameraCard;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live view of one camera from the camera list: the player's Foscam session logs in to the camera on the
 * Wi-Fi by its P2P UID with the account's camera credentials and plays its H.264 video through the phone's decoder
 * (the app's default); the mic talks through the camera's speaker; the PTZ wheel and zoom move the camera. A camera
 * the account's hub records plays over the hub's WebRTC session.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    @Rule
    public final AppHost host = new AppHost();
    private HubStandIn hub;
    private MainActivity main;

    @After
    public void stopHub() {
        if (hub != null) {
            hub.stop();
        }
    }

    /** Ann's camera Yard on the phone's Wi-Fi, added on her other phone with its credentials. */
    private LanCamera yard() throws Exception {
        LanCamera camera = host.camera("0A0D5E00C037", "111A2B3C4D5E6F703737", "FI9900P", true);
        camera.setAccount("admin", "cam-pass");
        host.signUp("live.view@example.com", "Secret-pass1");
        host.cameraAddedElsewhere(camera, "Yard", "cam-pass");
        return camera;
    }

    @Test
    public void livePlayerConnectsToTheCameraAndPlaysItsVideo() throws Exception {
        LanCamera camera = yard();
        Activity player = playLive("Yard");
        // In portrait the player opens with its PTZ and playback drawers closed, clear of the action bar's mic and PTZ.
        View ptzDrawer = player.findViewById(R.id.ptz_drawer);
        assertEquals(View.GONE, ptzDrawer.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.is_playback_mode_display).getVisibility());
        // From the top: the navigation bar, whose camera name and status read light on the black window, the picture,
        // the scrub view's place (gone while live), the action bar; a tap on the picture hides the action bar, the next
        // shows it again.
        View navigationBar = player.findViewById(R.id.layout_navigation_bar);
        View picture = player.findViewById(R.id.canvas_view);
        View actionBar = player.findViewById(R.id.action_bar_view);
        assertTrue(navigationBar.getBottom() <= picture.getTop() && picture.getBottom() <= actionBar.getTop());
        for (int text : new int[] {R.id.camera_name, R.id.status_text_view}) {
            assertTrue(Color.luminance(((TextView) player.findViewById(text)).getCurrentTextColor()) > 0.5);
        }
        tap(player, picture);
        assertFalse(actionBar.isShown());
        tap(player, picture);
        assertTrue(actionBar.isShown());

        // Two-way talk: the mic (the microphone allowed) opens talk on the camera, whose speaker plays what the phone's
        // microphone hears until the mic is tapped again; the camera does not move.
        View mic = player.findViewById(R.id.mic);
        mic.performClick();
        AppHost.allowPermissions(player);
        AppHost.waitFor(() -> mic.isSelected() && camera.talkOpen() && camera.talkPlayed() > 0, 30);
        mic.performClick();
        AppHost.waitFor(() -> !mic.isSelected());
        long[] played = {camera.talkPlayed()};
        AppHost.waitFor(() -> {
            long before = played[0];
            SystemClock.sleep(500);
            played[0] = camera.talkPlayed();
            return before == played[0];
        }, 30);
        assertArrayEquals(new double[] {0, 0, 1}, camera.position(), 0);

        // Pan and tilt: PTZ opens its drawer below the action bar; the upper part of the wheel held tilts the camera up
        // until it is let go; zoom in likewise; PTZ again closes the drawer.
        player.findViewById(R.id.ptz).performClick();
        AppHost.idle();
        assertTrue(ptzDrawer.isShown() && ptzDrawer.getTop() >= actionBar.getBottom());
        // The drawer drawn shows the wheel's rings; with it open a tap hides the action bar and the next shows it again.
        assertTrue(AppHost.drawn(ptzDrawer).getCirclePaintHistoryCount() > 0);
        tap(player, picture);
        assertFalse(actionBar.isShown());
        tap(player, picture);
        assertTrue(actionBar.isShown() && ptzDrawer.getTop() >= actionBar.getBottom());
        View wheel = player.findViewById(R.id.ptz_click_wheel);
        hold(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 0.1f, camera, 1, 5, 90);
        hold(player.findViewById(R.id.view_zoom6), 1, 1, camera, 2, 1.2, 4);
        assertEquals(0, camera.position()[0], 0);
        player.findViewById(R.id.ptz).performClick();
        AppHost.idle();
        assertEquals(View.GONE, ptzDrawer.getVisibility());
    }

    /** Decoded in software (a debug setting), the live view saves the camera's first picture, which its card shows once the player is closed. */
    @Test
    public void softwareDecodedLiveViewLeavesItsFirstPictureOnTheCard() throws Exception {
        yard();
        host.app.appSettings.setHardwareDecodeLiveViewEnabled(false);
        Activity player = playLive("Yard");
        // The camera's pictures are drawn on the player's video surface.
        View video = ((PlayerCanvasView<?>) player.findViewById(R.id.canvas_view)).getSurfaceView();
        AppHost.waitFor(() -> ((ShadowCompositedSurfaceView) Shadow.extract(video)).shown() != null);

        player.finish();
        host.back(main);
        AppHost.waitFor(() -> {
            ViewSwitcher images = card(main.findViewById(R.id.internal_list), "Yard").findViewById(R.id.view_switcher);
            return ((ImageView) images.getCurrentView()).getDrawable() instanceof BitmapDrawable;
        });
    }

    /** The user leaves the app for a moment and comes back: the live view plays again, its closed sessions let go of the camera. */
    @Test
    public void aLiveViewLeftAndReturnedToPlaysAgainOnOneSession() throws Exception {
        yard();
        Activity player = playLive("Yard");
        PlayerFragmentLiveView fragment = (PlayerFragmentLiveView) ((FragmentActivity) player).getSupportFragmentManager().findFragmentById(R.id.frame_main);
        ShadowToast.reset();
        host.leaveAndReturn(player);
        String connected = player.getString(R.string.title_streaming_connected);
        AppHost.waitFor(() -> connected.equals(ShadowToast.getTextOfLatestToast()), 60);
        ConnectionFoscam connection = fragment.foscamApiManager.getConnection(ReflectionHelpers.getField(fragment, "cameraId"));
        assertEquals(1, connection.getListeners().stream().filter(listener -> listener instanceof SessionFoscam).count());
    }

    /** In landscape the PTZ drawer opens below the navigation bar, and the mic and PTZ stay in reach: PTZ closes it. */
    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePtzDrawerOpensBelowTheNavigationBar() throws Exception {
        yard();
        Activity player = playLive("Yard");
        View ptzDrawer = player.findViewById(R.id.ptz_drawer);
        player.findViewById(R.id.ptz).performClick();
        AppHost.idle();
        assertTrue(ptzDrawer.isShown() && ptzDrawer.getTop() >= player.findViewById(R.id.layout_navigation_bar).getBottom());
        Rect wheel = new Rect();
        Rect mic = new Rect();
        player.findViewById(R.id.ptz_click_wheel).getGlobalVisibleRect(wheel);
        player.findViewById(R.id.mic).getGlobalVisibleRect(mic);
        assertFalse(Rect.intersects(wheel, mic));
        tap(player, player.findViewById(R.id.ptz));
        assertEquals(View.GONE, ptzDrawer.getVisibility());
    }

    /** A finger taps the middle of the view on the screen (the touch goes to whatever lies on top there). */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
        AppHost.idle();
    }

    /**
     * Holds a finger on the view at (x, y) until the camera's position on that axis (pan, tilt, zoom) is past from, then
     * lets go: the camera stops there, short of the axis's end.
     */
    private static void hold(View view, float x, float y, LanCamera camera, int axis, double from, double end) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        AppHost.waitFor(() -> camera.position()[axis] > from, 30);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        double[][] seen = {camera.position()};
        AppHost.waitFor(() -> {
            double[] before = seen[0];
            SystemClock.sleep(300);
            seen[0] = camera.position();
            return Arrays.equals(before, seen[0]);
        }, 30);
        assertTrue(seen[0][axis] < end);
    }

    /** The camera card's live button, for a camera the account's hub records: the hub session connects and draws. */
    @Test
    public void aHubCamerasLiveViewPlaysOverTheHub() throws Exception {
        hubRecordsPorch("hub.live@example.com");
        Activity player = playLive("Porch");
        // The hub's frames are drawn on the player's video surface.
        SurfaceViewRenderWrapper video = player.findViewById(R.id.nvr_surface_renderer);
        assertNotNull(((ShadowCompositedSurfaceView) Shadow.extract(video)).shown());
        // A subscriber to the renderer's frames gets each one whole, its planes not yet freed by the drawing.
        List<Boolean> whole = new CopyOnWriteArrayList<>();
        video.getFramePublisher().subscribe(frame -> whole.add(frame.yuvPlanes != null));
        AppHost.waitFor(() -> !whole.isEmpty());
        assertTrue(whole.get(0));
    }

    /** The hub was offline the first time its camera's live view asked for it; once it is back, the live view plays over it. */
    @Test
    public void aHubCamerasLiveViewPlaysOnceTheHubIsBackOnline() throws Exception {
        hubRecordsPorch("hub.back@example.com");
        // The hub drops off the cloud: the live view's hub session fails, and the player is closed.
        ReflectionHelpers.setField(hub, "running", false);
        main = host.relaunch();
        AppHost.waitFor(() -> card(main.findViewById(R.id.internal_list), "Porch") != null, 60);
        card(main.findViewById(R.id.internal_list), "Porch").findViewById(R.id.live_view).performClick();
        Activity player = host.open(main);
        // The hub's refusal takes a round trip on the loopback: two seconds cover it.
        long refused = System.currentTimeMillis() + 2000;
        AppHost.waitFor(() -> System.currentTimeMillis() > refused);
        player.finish();
        host.back(main);
        // Back online, the live view opened again connects to the hub and draws its frames.
        ReflectionHelpers.setField(hub, "running", true);
        player = playLive("Porch");
        SurfaceViewRenderWrapper video = player.findViewById(R.id.nvr_surface_renderer);
        assertNotNull(((ShadowCompositedSurfaceView) Shadow.extract(video)).shown());
    }

    /** A new account with a paired hub that records the account's camera Porch, set up on the user's other phone. */
    private void hubRecordsPorch(String email) throws Exception {
        host.signUp(email, "Secret-pass1");
        String token = host.app.appSettings.getDrarinexAccessToken();
        hub = HubStandIn.start(host.server, host.wifi::join);
        hub.pair(host.api("POST", "/hub/pairing", token, null).getAsJsonObject().get("token").getAsString());
        String hubId = host.api("GET", "/hub/devices", token, null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + camera + "/credentials", "{\"username\":\"admin\",\"password\":\"pw\"}");
        host.api("POST", "/hub/devices/" + hubId + "/configuration/cameras", token,
                "{\"camera_id\":\"" + camera + "\",\"username\":\"admin\",\"password\":\"pw\"}");
    }

    /**
     * The app opened again, the camera card's live button: the player, once it tells in a toast that the camera's
     * video plays ("Connected").
     */
    private Activity playLive(String name) throws Exception {
        main = host.relaunch();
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
