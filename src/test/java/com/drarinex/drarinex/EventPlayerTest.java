package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;
import com.drarinex.drarinex.receivers.ShareActionReceiver;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.player.PlayerScrubView;
import com.drarinex.drarinex.widgets.player.TimelineView;
import com.google.gson.JsonArray;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

/**
 * A camera's event and an alarm's incident (its alert pushed to the phone meanwhile) open in the player
 * with their snapshots, which play through to the last and play again on replay.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPlayerTest {
    @Rule
    public final AppHost host = new AppHost();
    private String camera;

    private void signUpWithACamera(String email) throws Exception {
        host.signUp(email, "Secret-pass1");
        // The camera list loads the account's alarms too, which need a paid plan.
        host.server.setSubscription(email, "active");
        camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
    }

    /** The player stays open, without the "no video" message, with the motion's three snapshots on its timeline. */
    private static PlayerActivity assertShowsTheSnapshots(MainActivity main) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TimelineView timeline = player.findViewById(R.id.timeline_view);
        AppHost.waitFor(() -> timeline.getSnapshotsCount() > 0 || player.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        assertEquals(3, timeline.getSnapshotsCount());
        assertTrue(AppHost.visible(player, R.id.image));
        // Play runs through to the last snapshot; replay moves the time back to the first and on through them again.
        AppHost.waitFor(() -> AppHost.visible(player, R.id.replay));
        assertEquals(2, timeline.getCurrentSnapshotIndex());
        // Drawn, the timeline shows the three snapshots' markers.
        assertEquals(3, drawnRects(timeline, R.color.QUIET_LIGHT).size());
        View indicator = player.findViewById(R.id.scroll_indicator);
        List<Long> times = new ArrayList<>();
        List<RectF> cursors = new ArrayList<>();
        ((PlayerScrubView<?>) player.findViewById(R.id.view_scrub)).getScrubTimeModelEmitter().subscribe(time -> {
            times.add(time.getCurrentTime());
            cursors.add(cursor(indicator));
        });
        player.findViewById(R.id.replay).performClick();
        AppHost.waitFor(() -> AppHost.visible(player, R.id.replay) && times.size() > 2);
        assertEquals(timeline.getStartTime(), (long) times.get(0));
        assertEquals(2, timeline.getCurrentSnapshotIndex());
        // The indicator's cursor goes with the playing snapshot: left of the middle of the time range it centres at the
        // first snapshot, right of it at the last.
        float middle = indicator.getWidth() / 2f;
        RectF first = cursors.get(0);
        assertTrue(first.toString(), first.height() > 0 && first.centerX() < middle && cursors.get(cursors.size() - 1).centerX() > middle);
        assertFalse(drawnRects(indicator, R.color.color_white80).isEmpty()); // and the snapshots' block
        return player;
    }

    /** The bounds of the scroll indicator's cursor as drawn. */
    private static RectF cursor(View indicator) {
        ShadowLegacyCanvas drawn = AppHost.drawn(indicator);
        RectF cursor = new RectF();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            if (drawn.getDrawnPathPaint(i).getColor() == indicator.getContext().getColor(R.color.PRIMARY)) {
                drawn.getDrawnPath(i).computeBounds(cursor, true);
            }
        }
        return cursor;
    }

    /** The rects a view draws in a colour (at any alpha) that cover some area. */
    private static List<RectF> drawnRects(View view, int color) {
        ShadowLegacyCanvas drawn = AppHost.drawn(view);
        List<RectF> rects = new ArrayList<>();
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = drawn.getDrawnRect(i);
            if ((rect.paint.getColor() & 0xFFFFFF) == (view.getContext().getColor(color) & 0xFFFFFF) && rect.right > rect.left && rect.bottom > rect.top) {
                rects.add(new RectF(rect.left, rect.top, rect.right, rect.bottom));
            }
        }
        return rects;
    }

    /**
     * Share makes a clip of the event's snapshots, saves it to Movies and offers it to the chooser, which tells
     * ShareActionReceiver the app picked; back steps to the camera's earlier event, which plays from its start.
     */
    @Test
    public void aCamerasEventOpensWithItsSnapshotsAndIsShared() throws Exception {
        signUpWithACamera("events@example.com");
        host.server.recordMotion(camera, 2); // an earlier, shorter motion
        Thread.sleep(2100); // the next motion's 3 snapshots end when it is recorded: it starts after this one ended
        MainActivity main = host.relaunch();
        String event = host.server.recordMotion(camera, 3);
        View screen = main.getWindow().getDecorView();
        AppHost.tap(screen, "Porch");
        AppHost.waitFor(() -> AppHost.find(screen, "3 snapshots") != null);
        AppHost.tap(screen, "3 snapshots");
        PlayerActivity player = assertShowsTheSnapshots(main);

        player.findViewById(R.id.share_button).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppHost.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null, 60);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File[] clips = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Drarinex").listFiles();
        assertEquals(1, clips.length);
        assertTrue(clips[0].length() > 0);
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        picked.sendIntent(player, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("org.example.mail", "org.example.mail.Compose")), null, null);
        List<Intent> broadcasts = shadowOf(host.app).getBroadcastIntents();
        Intent told = broadcasts.get(broadcasts.size() - 1);
        assertEquals(ShareActionReceiver.class.getName(), told.getComponent().getClassName());
        assertEquals(event, told.getStringExtra("extra_id"));

        // Back to the earlier motion: it plays from its first snapshot through to its last.
        TimelineView timeline = player.findViewById(R.id.timeline_view);
        List<Long> times = new ArrayList<>();
        ((PlayerScrubView<?>) player.findViewById(R.id.view_scrub)).getScrubTimeModelEmitter().subscribe(time -> times.add(time.getCurrentTime()));
        player.findViewById(R.id.back).performClick();
        AppHost.waitFor(() -> timeline.getSnapshotsCount() == 2 && AppHost.visible(player, R.id.replay));
        assertTrue(times.contains(timeline.getStartTime()));
        assertEquals(1, timeline.getCurrentSnapshotIndex());
    }

    /** With a hub on the account, the incident can also be reported as a false alarm (here a person known). */
    @Test
    public void anIncidentOpensWithItsSnapshots() throws Exception {
        signUpWithACamera("incidents@example.com");
        String alarm = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[{\"_id\":\"" + camera + "\"}]}")
                .getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "services/home-alarm/" + alarm + "/schedule", "{\"override_mode\":\"armed\"}");
        host.server.recordMotion(camera, 3);
        host.winHub("Office", new JsonArray());
        MainActivity main = host.relaunch();
        AppHost.waitFor(host::hasWinHubs);
        View screen = main.getWindow().getDecorView();
        AppHost.tap(screen, "Timeline");
        // The incident's card lists the cameras that saw it, each in a row that takes taps; the last "Porch" on
        // screen is in the card (the camera list's is before it).
        AppHost.waitFor(() -> AppHost.find(screen, "Home") != null && AppHost.findAll(screen, "Porch").size() >= 2);
        List<View> porch = AppHost.findAll(screen, "Porch");
        ((View) porch.get(porch.size() - 1).getParent()).performClick();
        PlayerActivity player = assertShowsTheSnapshots(main);

        assertTrue(AppHost.visible(player, R.id.false_alarm));
        player.findViewById(R.id.false_alarm).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.known_person_button).performClick();
        AppHost.idle();
        // The advice for a person you know, not the no-person one with its label.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.alarm_settings_button));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.report_false_alarm_label));
    }
}
