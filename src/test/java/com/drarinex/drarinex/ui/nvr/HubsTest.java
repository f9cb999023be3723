package com.drarinex.drarinex.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.DBOpenHelper;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ShadowLanNsdManager;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.api.HubStandIn;
import com.google.gson.JsonElement;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The NVR hubs, against the hub API stand-in and hubs on this machine's loopback LAN. */
@RunWith(RobolectricTestRunner.class)
public class HubsTest {
    @Rule
    public final AppHost host = new AppHost();
    private final List<HubStandIn> hubs = new ArrayList<>();

    private final NsdManager.RegistrationListener announcement = new NsdManager.RegistrationListener() {
        @Override public void onRegistrationFailed(NsdServiceInfo info, int error) { }
        @Override public void onUnregistrationFailed(NsdServiceInfo info, int error) { }
        @Override public void onServiceRegistered(NsdServiceInfo info) { }
        @Override public void onServiceUnregistered(NsdServiceInfo info) { }
    };

    @After
    public void stopHubs() {
        for (HubStandIn hub : hubs) {
            hub.stop();
        }
        ShadowLanNsdManager.reset();
    }

    @Test
    public void moreHubsListsTheAccountsHubsOnlineAndOffline() throws Exception {
        MainActivity main = host.signUp("hubs@example.com", "Secret-pass1");
        pairedHub();
        pairedHub().stop(); // switched off

        HubActivity hubsScreen = hubsScreen(main).get();
        RecyclerView list = hubsScreen.findViewById(android.R.id.list);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        show("hubs", hubsScreen);
        String rows = rows(list).toString();
        assertTrue(rows, rows.contains("\"Online\"") && rows.contains("\"Offline\""));
    }

    @Test
    public void aHubFoundOnTheLanIsPairedThroughTheSetupAndListed() throws Exception {
        MainActivity main = host.signUp("pair@example.com", "Secret-pass1");
        HubStandIn hub = announce(HubStandIn.start(host.server, host.wifi::join));
        ActivityController<HubActivity> hubsScreen = hubsScreen(main);
        AppHost.click(hubsScreen.get(), hubsScreen.get().getString(R.string.HUB_LIST_ADD));
        Intent add = shadowOf(hubsScreen.get()).getNextStartedActivity();
        assertEquals(AddCameraActivity.ACTION_ADD_NVR, add.getAction());
        AddCameraActivity setup = Robolectric.buildActivity(AddCameraActivity.class, add).setup().get();
        AppHost.idle();
        AppHost.show("prepare hub", setup);
        assertTrue(AppHost.texts(setup).contains("AppCompatTextView \"1. Plug the hub into power.\""));
        AppHost.click(setup, setup.getString(R.string.continue_button));
        AppHost.idle();

        RecyclerView found = screen(setup).findViewById(android.R.id.list);
        AppHost.waitFor(() -> rows(found).toString().contains(hub.serial));
        AppHost.show("select hub", setup);
        rowWith(found, hub.serial).performClick();
        // Paired, named and seen online: the setup goes on to the hub's cameras.
        AppHost.waitFor(() -> setup.getString(R.string.title_add_cameras).contentEquals(setup.getTitle()));
        AppHost.show("hub cameras", setup);
        setup.findViewById(R.id.continue_setup_button).performClick();
        AppHost.waitFor(setup::isFinishing);

        hubsScreen.pause().resume();
        AppHost.idle();
        AppHost.show("hubs", hubsScreen.get());
        assertEquals(List.of("AppCompatTextView \"Hub\" | AppCompatTextView \"Online\""), rows(hubsScreen.get().findViewById(android.R.id.list)));
    }

    /** A hub switched off just after it is paired, so still offline at the setup's first check, is waited for. */
    @Test
    public void aHubOfflineJustAfterPairingIsWaitedFor() throws Exception {
        MainActivity main = host.signUp("late.hub@example.com", "Secret-pass1");
        HubStandIn hub = announce(HubStandIn.start(host.server, host.wifi::join));
        AddCameraActivity setup = pairThroughSetup(main, hub);
        AppHost.waitFor(() -> call("GET", "devices").toString().contains("\"Hub\""));
        hub.stop();
        long stopped = System.currentTimeMillis();
        // Past the first check, five seconds after pairing: the setup still waits for the hub.
        AppHost.waitFor(() -> System.currentTimeMillis() > stopped + 8000);
        assertNotEquals(setup.getString(R.string.title_add_cameras), setup.getTitle().toString());

        hub.restart();
        AppHost.waitFor(() -> setup.getString(R.string.title_add_cameras).contentEquals(setup.getTitle()), 40);
        assertTrue(call("GET", "devices").toString().contains("\"online\":true"));
    }

    @Test
    public void aHubIsRenamedAndRemoved() throws Exception {
        MainActivity main = host.signUp("rename@example.com", "Secret-pass1");
        pairedHub();
        pairedHub();
        HubActivity hubsScreen = openHub(main, 2);
        RecyclerView list = hubsScreen.findViewById(android.R.id.list);
        show("hub", hubsScreen);
        // Pushed over the hub list (kept below it), the hub's screen hides the list.
        Drawable background = top(hubsScreen).getBackground();
        assertTrue(background != null && background.getOpacity() == PixelFormat.OPAQUE);

        top(hubsScreen).findViewById(R.id.hub_name_item).performClick();
        AppHost.idle();
        // A first name is saved, then the screen takes another.
        ((TextView) top(hubsScreen).findViewById(R.id.name)).setText("Shed");
        top(hubsScreen).findViewById(R.id.save).performClick();
        AppHost.waitFor(() -> call("GET", "devices").toString().contains("\"Shed\""));
        AppHost.waitFor(() -> top(hubsScreen).findViewById(R.id.name).isEnabled());
        ((TextView) top(hubsScreen).findViewById(R.id.name)).setText("Garage");
        top(hubsScreen).findViewById(R.id.save).performClick();
        AppHost.waitFor(() -> call("GET", "devices").toString().contains("\"Garage\""));
        hubsScreen.onBackPressed();
        AppHost.idle();
        pullToRefresh(hubsScreen);
        AppHost.waitFor(() -> "Garage".contentEquals(((TextView) top(hubsScreen).findViewById(R.id.hub_name)).getText()));
        show("renamed hub", hubsScreen);

        shadowOf(hubsScreen).clickMenuItem(R.id.action_delete);
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> hubsScreen.getSupportFragmentManager().getBackStackEntryCount() == 0);
        pullToRefresh(hubsScreen);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        show("hubs", hubsScreen);
        assertEquals(List.of("AppCompatTextView \"Lumo Station\" | AppCompatTextView \"Online\""), rows(list));
        assertEquals(1, call("GET", "devices").getAsJsonArray().size());
    }

    /**
     * A hub saved (the rename's save) while a status sync's transaction holds the database waits for the database before
     * the hub table's lock, so the sync, which takes that lock inside its transaction, ends and then the save does.
     */
    @Test
    public void aHubSavedDuringAStatusSyncWaitsForTheSyncToEnd() throws Exception {
        DBAdapter db = new DBAdapter(OpenHelperManager.getHelper(host.app, DBOpenHelper.class));
        Nvr hub = new Nvr(), renamed = new Nvr();
        hub.setId("hub-1");
        renamed.setId("hub-1");
        renamed.setName("Shed");
        db.upsertNvr(hub);
        CountDownLatch inSync = new CountDownLatch(1), release = new CountDownLatch(1);
        Thread sync = new Thread(() -> {
            try {
                db.callInTransaction(() -> {
                    inSync.countDown();
                    release.await();
                    return db.getDBHelper().getNvrDao().createOrUpdate(hub);
                });
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        });
        Thread save = new Thread(() -> db.upsertNvr(renamed));
        sync.setDaemon(true);
        save.setDaemon(true);
        sync.start();
        inSync.await();
        save.start();
        AppHost.waitFor(() -> Arrays.stream(save.getStackTrace()).anyMatch(frame -> frame.getMethodName().contains("waitForConnection")));
        release.countDown();
        sync.join(10_000);
        save.join(10_000);
        assertFalse(sync.isAlive() || save.isAlive());
        assertEquals("Shed", db.getNvr("hub-1").getName());
    }

    /** The setup's last step: of the account's cameras the hub finds, the user adds only the second, one of an alarm; the hub takes the alarm's name. */
    @Test
    public void aHubSetUpWithACameraOfAnAlarmTakesTheAlarmsName() throws Exception {
        host.signUp("named.hub@example.com", "Secret-pass1");
        host.server.setSubscription("named.hub@example.com", "active"); // alarms come with a paid plan
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + porch + "/credentials", "{\"username\":\"admin\",\"password\":\"porch-pw\"}");
        String garage = host.cloud("POST", "cameras", "{\"name\":\"Garage\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + garage + "/credentials", "{\"username\":\"admin\",\"password\":\"garage-pw\"}");
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Workshop\",\"cameras\":[\"" + garage + "\"]}");
        MainActivity main = host.relaunch();
        HubStandIn hub = announce(HubStandIn.start(host.server, host.wifi::join));
        AddCameraActivity setup = pairThroughSetup(main, hub);
        AppHost.waitFor(() -> setup.getString(R.string.title_add_cameras).contentEquals(setup.getTitle()));

        RecyclerView cameras = screen(setup).findViewById(android.R.id.list);
        AppHost.waitFor(() -> rows(cameras).toString().contains("Garage"));
        assertTrue(rows(cameras).get(0).contains("Porch"));
        rowWith(cameras, "Garage").findViewById(R.id.pair_switch).performClick();
        setup.findViewById(R.id.continue_setup_button).performClick();
        AppHost.waitFor(setup::isFinishing);
        assertEquals("Workshop", call("GET", "devices").getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aCameraIsAddedToAHubAndItsSettingsOpen() throws Exception {
        host.signUp("cameras@example.com", "Secret-pass1");
        pairedHub();
        // A camera the user added on another phone; the app, opened again, has it.
        String camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "cameras/" + camera + "/credentials", "{\"username\":\"admin\",\"password\":\"porch-pw\"}");
        MainActivity main = host.relaunch();
        host.app.appSettings.setDebugMode(true);
        HubActivity hubsScreen = openHub(main, 1);

        top(hubsScreen).findViewById(R.id.cameras_item).performClick();
        AppHost.idle();
        RecyclerView found = top(hubsScreen).findViewById(android.R.id.list);
        AppHost.waitFor(() -> rows(found).toString().contains("Porch"));
        show("hub cameras", hubsScreen);
        rowWith(found, "Porch").findViewById(R.id.pair_switch).performClick();
        AppHost.waitFor(() -> call("GET", "devices").toString().contains(camera));
        hubsScreen.onBackPressed();
        AppHost.idle();
        pullToRefresh(hubsScreen);
        AppHost.waitFor(() -> AppHost.textsOf(top(hubsScreen)).toString().contains("1 camera"));

        // The hub's diagnostics list its cameras; a camera's info opens its settings on the hub.
        AppHost.tap(top(hubsScreen), hubsScreen.getString(R.string.HUB_DETAIL_DEBUG));
        AppHost.idle();
        top(hubsScreen).findViewById(R.id.info_button).performClick();
        AppHost.idle();
        show("hub camera", hubsScreen);
        assertEquals(camera, ((TextView) top(hubsScreen).findViewById(R.id.id)).getText().toString());
        assertEquals("Porch", ((TextView) top(hubsScreen).findViewById(R.id.name)).getText().toString());
        // The hub logs in to the camera with the credentials the app gave it; once the camera's password changes
        // (on the user's other phone), they are wrong.
        assertEquals("Recording", ((TextView) top(hubsScreen).findViewById(R.id.status)).getText().toString());
        host.cloud("PUT", "cameras/" + camera + "/credentials", "{\"username\":\"admin\",\"password\":\"new-pw\"}");
        pullToRefresh(hubsScreen);
        AppHost.waitFor(() -> "Auth error".contentEquals(((TextView) top(hubsScreen).findViewById(R.id.status)).getText()));
        top(hubsScreen).findViewById(R.id.record_switch).performClick();
        AppHost.waitFor(() -> "Disabled".contentEquals(((TextView) top(hubsScreen).findViewById(R.id.status)).getText()));
        assertTrue(call("GET", "devices").toString().contains("\"should_record\":false"));
    }

    @Test
    public void diagnosticsShowTheHubAndItsJobQueue() throws Exception {
        MainActivity main = host.signUp("jobs@example.com", "Secret-pass1");
        HubStandIn hub = pairedHub();
        host.app.appSettings.setDebugMode(true);
        HubActivity hubsScreen = openHub(main, 1);

        // The diagnostics show what the hub reports, and open a live session with it.
        top(hubsScreen).findViewById(R.id.debug_item).performClick();
        AppHost.waitFor(() -> connected(top(hubsScreen)));
        show("diagnostics", hubsScreen);
        String diagnostics = AppHost.textsOf(top(hubsScreen)).toString();
        for (String shown : List.of("\"Online\"", "\"" + hub.getIp() + "\"", "\"" + hub.serial + "\"", "\"" + hub.mac + "\"")) {
            assertTrue(diagnostics, diagnostics.contains(shown));
        }
        assertFalse(top(hubsScreen).findViewById(R.id.retry).isShown()); // no job in the way: no retry row
        // The user scrolls down to the last line, the live session's.
        View last = top(hubsScreen).findViewById(R.id.rtc_text);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        AppHost.idle();
        assertTrue(AppHost.onScreen(last));

        top(hubsScreen).findViewById(R.id.jobs_item).performClick();
        AppHost.idle();
        AppHost.waitFor(() -> AppHost.textsOf(top(hubsScreen)).toString().contains("webrtc"));
        show("jobs", hubsScreen);
        String hubId = call("GET", "devices").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String session = call("GET", "devices/" + hubId + "/jobs/queue").getAsJsonObject().getAsJsonObject("current").get("id").getAsString();
        assertEquals(List.of("AppCompatTextView \"" + session + "\" | AppCompatTextView \"webrtc\""), rows(top(hubsScreen).findViewById(android.R.id.list)));
    }

    @Test
    public void diagnosticsOfABusyHubCancelItsJobAndConnect() throws Exception {
        MainActivity main = host.signUp("busy@example.com", "Secret-pass1");
        pairedHub();
        String hubId = call("GET", "devices").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Another phone of the account watches the hub live.
        String other = call("POST", "devices/" + hubId + "/webrtc/request").getAsJsonObject().get("job_id").getAsString();
        host.app.appSettings.setDebugMode(true);
        HubActivity hubsScreen = openHub(main, 1);
        top(hubsScreen).findViewById(R.id.debug_item).performClick();
        AppHost.waitFor(() -> AppHost.textsOf(top(hubsScreen)).toString().contains("another JobInProgress"));
        show("busy hub", hubsScreen);

        top(hubsScreen).findViewById(R.id.retry).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> connected(top(hubsScreen)));
        String current = call("GET", "devices/" + hubId + "/jobs/queue").getAsJsonObject().getAsJsonObject("current").get("id").getAsString();
        assertNotEquals(other, current);
    }

    // ---- the user's steps and the devices

    /** More -> "Hubs", the list showing this many hubs; the first hub opened. */
    private HubActivity openHub(MainActivity main, int hubs) {
        HubActivity hubsScreen = hubsScreen(main).get();
        RecyclerView list = hubsScreen.findViewById(android.R.id.list);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == hubs);
        row(list, 0).performClick();
        AppHost.idle();
        return hubsScreen;
    }

    /** More tab -> "Hubs": the activity the app starts for it. */
    private ActivityController<HubActivity> hubsScreen(MainActivity main) {
        AppHost.click(main, "More");
        AppHost.click(main, main.getString(R.string.moreHubText));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HubActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HubActivity> activity = Robolectric.buildActivity(HubActivity.class, next).setup();
        AppHost.idle();
        return activity;
    }

    /** A call to the hub API with the signed-in user's token, as the user's other phone makes it; its response. */
    private JsonElement call(String method, String path) {
        return host.api(method, "/hub/" + path, host.app.appSettings.getDrarinexAccessToken(), null);
    }

    /** A hub on the LAN, paired with the signed-in account as the app pairs it (a pairing token of the account). */
    private HubStandIn pairedHub() throws IOException {
        HubStandIn hub = HubStandIn.start(host.server, host.wifi::join);
        hubs.add(hub);
        hub.pair(call("POST", "pairing").getAsJsonObject().get("token").getAsString());
        return hub;
    }

    /** The hub announces itself on the LAN (DNS-SD), as its firmware does. */
    /** From the hubs screen's Add a hub: past the prepare step, the hub found on the LAN is tapped to pair it. */
    private AddCameraActivity pairThroughSetup(MainActivity main, HubStandIn hub) throws Exception {
        ActivityController<HubActivity> hubsScreen = hubsScreen(main);
        AppHost.click(hubsScreen.get(), hubsScreen.get().getString(R.string.HUB_LIST_ADD));
        AddCameraActivity setup = Robolectric.buildActivity(AddCameraActivity.class, shadowOf(hubsScreen.get()).getNextStartedActivity()).setup().get();
        AppHost.idle();
        AppHost.click(setup, setup.getString(R.string.continue_button));
        AppHost.idle();
        RecyclerView found = screen(setup).findViewById(android.R.id.list);
        AppHost.waitFor(() -> rows(found).toString().contains(hub.serial));
        rowWith(found, hub.serial).performClick();
        return setup;
    }

    private HubStandIn announce(HubStandIn hub) throws IOException {
        hubs.add(hub);
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName("Drarinex Hub " + hub.serial);
        info.setServiceType(HubStandIn.SERVICE_TYPE);
        info.setHost(InetAddress.getByName(hub.getIp()));
        info.setPort(hub.getPort());
        host.app.getSystemService(NsdManager.class).registerService(info, NsdManager.PROTOCOL_DNS_SD, announcement);
        return hub;
    }

    /** The diagnostics show the live session connected (ICE up; the control channel opens with it). */
    private static boolean connected(View diagnostics) {
        String shown = AppHost.textsOf(diagnostics).toString();
        return shown.contains("\"ice connected\"") || shown.contains("\"control channel open\"");
    }

    /** The screen on top: the view of the fragment the activity pushed last. */
    private static View top(FragmentActivity activity) {
        return topFragment(activity).getView();
    }

    private static Fragment topFragment(FragmentActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).getView() != null) {
                return shown.get(i);
            }
        }
    }

    /** The user pulls the screen on top down to refresh it. */
    private static void pullToRefresh(FragmentActivity activity) {
        ((SwipeRefreshLayout.OnRefreshListener) topFragment(activity)).onRefresh();
        AppHost.idle();
    }

    private static void show(String screen, FragmentActivity activity) {
        System.out.println("[" + screen + "] " + String.join(" | ", AppHost.textsOf(top(activity))));
    }

    /** The view of the wizard's current step. */
    private static View screen(AddCameraActivity setup) {
        return setup.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager()
                .getPrimaryNavigationFragment().getView();
    }

    /** Each row's visible texts, scrolling the list down as the user does. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join(" | ", AppHost.textsOf(row(list, i))));
        }
        return rows;
    }

    /** The list scrolled to a row; the row. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list scrolled to the first row showing this text; the row. */
    private static View rowWith(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; ; i++) {
            if (rows.get(i).contains(text)) {
                return row(list, i);
            }
        }
    }
}
