package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.drarinex.data.net.cammyapi.requests.CreateAlarmRequest;
import com.drarinex.data.net.cammyapi.requests.CreateCameraRequest;
import com.drarinex.data.net.cammyapi.requests.ScheduleRequest;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.widgets.player.TimelineView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 43 and 45: a camera's event and an alarm's incident open in the player with their snapshots. */
@RunWith(RobolectricTestRunner.class)
public class EventPlayerTest {
    @Rule
    public final AppHost host = new AppHost();
    private String camera;

    private void signUpWithACamera(String email) {
        host.signUp(email, "Secret-pass1");
        CreateCameraRequest porch = new CreateCameraRequest();
        porch.setName("Porch");
        camera = host.app.drarinexAPIClient.createCamera(porch).blockingGet().getId();
    }

    /** The player stays open, without the "no video" message, with the motion's three snapshots on its timeline. */
    private static void assertShowsTheSnapshots(MainActivity main) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, AppHost.started(main, PlayerActivity.class)).setup().get();
        TimelineView timeline = player.findViewById(R.id.timeline_view);
        AppHost.waitFor(() -> timeline.getSnapshotsCount() > 0 || player.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        assertEquals(3, timeline.getSnapshotsCount());
        assertTrue(AppHost.visible(player, R.id.image));
    }

    @Test
    public void aCamerasEventOpensWithItsSnapshots() {
        signUpWithACamera("events@example.com");
        host.server.recordMotion(camera, 3);
        MainActivity main = host.relaunch();
        View screen = main.getWindow().getDecorView();
        AppHost.tap(screen, "Porch");
        AppHost.waitFor(() -> AppHost.find(screen, "3 snapshots") != null);
        AppHost.tap(screen, "3 snapshots");
        assertShowsTheSnapshots(main);
    }

    @Test
    public void anIncidentOpensWithItsSnapshots() {
        signUpWithACamera("incidents@example.com");
        host.server.setSubscription("incidents@example.com", "active");
        CreateAlarmRequest home = new CreateAlarmRequest();
        home.name = "Home";
        home.alarmType = "home";
        home.accounts = new ArrayList<>();
        home.cameras = new ArrayList<>();
        home.cameras.add(new CreateAlarmRequest.CameraRequest());
        home.cameras.get(0).id = camera;
        String alarm = host.app.drarinexAPIClient.createAlarm(home).blockingGet().getId();
        host.app.drarinexAPIClient.setSchedule(alarm, new ScheduleRequest("armed", null, null)).blockingGet();
        host.server.recordMotion(camera, 3);
        MainActivity main = host.relaunch();
        View screen = main.getWindow().getDecorView();
        AppHost.tap(screen, "Timeline");
        AppHost.waitFor(() -> AppHost.find(screen, "Home") != null);
        // The incident's card lists the cameras that saw it; the last "Porch" on screen is in the card.
        List<View> porch = AppHost.findAll(screen, "Porch");
        AppHost.tap(porch.get(porch.size() - 1));
        assertShowsTheSnapshots(main);
    }
}
