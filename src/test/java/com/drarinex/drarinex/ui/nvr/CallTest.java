package com.drarinex.drarinex.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.VideoPlayerActivity;
import com.drarinex.drarinex.host.ShadowCompositedSurfaceView;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.api.HubStandIn;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ui.PlayerView;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A hub camera's video over WebRTC, from the hub's diagnostics, with a hub on this machine's loopback LAN;
 * the same play tap has the hub stream the picked span of its recording, which the video player plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Rule
    public final AppHost host = new AppHost();
    private HubStandIn hub;
    private HubActivity hubs;
    private String camera;
    /** When the hub began recording the camera: its configuration's time. */
    private long recordingSince;
    /** The call screen sets its own handler for the whole process; the next test's process has the usual one. */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void stopHub() {
        if (hub != null) {
            hub.stop();
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Signed up with a hub recording a camera of the account: More -> Hubs -> the hub -> diagnostics -> the camera's video. */
    private NvrVideoFragment cameraVideo(String email) throws Exception {
        MainActivity main = host.signUp(email, "Secret-pass1");
        hub = HubStandIn.start(host.server, host.wifi::join);
        hub.pair(hubApi("POST", "pairing", null).getAsJsonObject().get("token").getAsString());
        String hubId = hubApi("GET", "devices", null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The hub records a camera of the account, set up on the user's other phone.
        camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + camera + "/credentials", "{\"username\":\"admin\",\"password\":\"pw\"}");
        recordingSince = System.currentTimeMillis();
        hubApi("POST", "devices/" + hubId + "/configuration/cameras", "{\"camera_id\":\"" + camera + "\",\"username\":\"admin\",\"password\":\"pw\"}");
        host.app.appSettings.setDebugMode(true);

        // More -> Hubs -> the hub -> diagnostics (they connect to the hub too).
        AppHost.click(main, "More");
        AppHost.click(main, main.getString(R.string.moreHubText));
        hubs = Robolectric.buildActivity(HubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = hubs.findViewById(android.R.id.list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        top(hubs).findViewById(R.id.debug_item).performClick();
        AppHost.idle();
        // The camera's video button.
        top(hubs).findViewById(R.id.video_button).performClick();
        AppHost.idle();
        return (NvrVideoFragment) topFragment(hubs).getChildFragmentManager().findFragmentByTag(NvrVideoFragment.Companion.getTag());
    }

    @Test
    public void aHubCamerasLiveVideoConnectsAndPlays() throws Exception {
        // The minute the hub began recording in picked (it records from its setup), then play once it has recorded two
        // seconds: the call screen, and the player once the hub streams its recording from the picked minute to the
        // tap. A span of one frame would leave the decoder nothing: the player's TS reader gives out a frame when the
        // next one begins.
        NvrVideoFragment video = cameraVideo("call@example.com");
        AppHost.tap(video.getView(), video.getString(R.string.nvr_video_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar since = Calendar.getInstance();
        since.setTimeInMillis(recordingSince);
        picker.updateTime(since.get(Calendar.HOUR_OF_DAY), since.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Thread.sleep(Math.max(0, recordingSince + 2000 - System.currentTimeMillis()));
        AppHost.tap(video.getView(), video.getString(R.string.nvr_video_play));
        Intent[] started = new Intent[2]; // the call screen's, and the player's: an action with the recording's address
        AppHost.waitFor(() -> {
            Intent intent = shadowOf(hubs).getNextStartedActivity();
            if (intent != null && (intent.getComponent() != null || intent.getData() != null)) {
                started[intent.getComponent() != null ? 0 : 1] = intent;
            }
            return started[0] != null && started[1] != null;
        });
        Intent next = started[0];
        assertEquals(camera, next.getStringExtra("id"));
        CallActivity call = Robolectric.buildActivity(CallActivity.class, next).setup().get();

        // Connected: the range picker opens; live shows the hub's clock and the HUD the connection to the hub.
        AppHost.waitFor(() -> call.getSupportFragmentManager().findFragmentByTag(NvrVideoRangeFragment.Companion.getTag()) != null);
        Fragment range = call.getSupportFragmentManager().findFragmentByTag(NvrVideoRangeFragment.Companion.getTag());
        range.getView().findViewById(R.id.live_btn).performClick();
        TextView timestamp = call.findViewById(R.id.videoTimestamp);
        AppHost.waitFor(() -> timestamp.getText().length() > 0);
        AppHost.waitFor(() -> AppHost.texts(call).toString().contains("RemoteAddress: " + hub.getIp() + ":"));
        AppHost.show("call", call);
        List<String> texts = AppHost.texts(call);
        assertTrue(texts.toString(), texts.toString().contains("ActiveConnection: true"));
        // The statistics lie clear of the camera's name, the hang-up button and the clock and range bar, each shown whole.
        for (int id : new int[] {R.id.contact_name_call, R.id.button_call_disconnect, R.id.videoTimestamp, R.id.time_text, R.id.rangeButton}) {
            Rect at = new Rect(), stat = new Rect();
            call.findViewById(id).getGlobalVisibleRect(at);
            String over = AppHost.onScreen(call.findViewById(id)) ? "" : "cut";
            for (int hud : new int[] {R.id.hud_stat_connection, R.id.hud_stat_bwe, R.id.hud_stat_video_send, R.id.hud_stat_video_recv}) {
                over += call.findViewById(hud).getGlobalVisibleRect(stat) && Rect.intersects(at, stat) ? " " + call.getResources().getResourceEntryName(hud) + " " + stat : "";
            }
            assertEquals(call.getResources().getResourceEntryName(id) + " at " + at, "", over);
        }
        // The hub's frames are drawn on the call's video view.
        ShadowCompositedSurfaceView videoView = Shadow.extract(call.findViewById(R.id.videoView));
        AppHost.waitFor(() -> videoView.shown() != null);

        // The recording plays to its end in the player the app's action reaches.
        Intent play = started[1];
        play.setClassName(host.app, host.app.getPackageManager().resolveActivity(play, 0).activityInfo.name);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        Player exo = ((PlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getPlayer();
        AppHost.waitFor(() -> exo.getPlaybackState() == Player.STATE_ENDED, 60);
        DecoderCounters decoded = ((SimpleExoPlayer) exo).getVideoDecoderCounters();
        assertTrue(decoded.renderedOutputBufferCount + decoded.skippedOutputBufferCount > 0);
        assertEquals(64, ((SimpleExoPlayer) exo).getVideoFormat().width);
    }

    /** The error path: the screen's default time, which the hub did not record; the hub's answer is told in a toast. */
    @Test
    public void aRangeTheHubDidNotRecordIsToldInAToast() throws Exception {
        cameraVideo("call.unrecorded@example.com").getView().findViewById(R.id.play_btn).performClick();
        String notFound = host.app.getString(R.string.error_video_not_found);
        AppHost.waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A call to the hub API with the signed-in user's token, as the user's other phone makes it; its response. */
    private com.google.gson.JsonElement hubApi(String method, String path, String json) {
        return host.api(method, "/hub/" + path, host.app.appSettings.getDrarinexAccessToken(), json);
    }

    private static View top(HubActivity activity) {
        return topFragment(activity).getView();
    }

    /** The fragment the hub screen pushed last. */
    private static Fragment topFragment(HubActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).getView() != null) {
                return shown.get(i);
            }
        }
    }
}
