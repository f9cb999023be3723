package com.drarinex.drarinex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.WebPageActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen: its tabs and live-view button, the camera and alarm order the
 * user drags, and the help, contact and app settings rows of the More tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void tabsShowTheirPagesAndTheLiveButtonOpensTheAlarmsCameraFirst() throws Exception {
        MainActivity main = host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        main = host.relaunch(); // the app asks for the plan's permission when it starts
        // No camera yet: the live-view button is off once the camera list has come.
        shows(main, CameraListAdapter.class, main.getString(R.string.camera_empty_title));
        assertFalse(tab(main, 2).isEnabled());
        // Nor one for an alarm: the Alerts tab's card, tapped, tells what a new alarm needs.
        tab(main, 3).performClick();
        AppHost.tap(main.findViewById(R.id.viewPager), "Add an alarm");
        assertTrue(AppHost.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("AppCompatTextView \"A new alarm needs a camera that is not in any alarm yet.\""));
        host.cloud("POST", "cameras", "{\"name\":\"Porch\"}");
        String garage = host.cloud("POST", "cameras", "{\"name\":\"Garage\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + garage + "\"]}");

        main = host.relaunch();
        String[] titles = {"Cameras", "Timeline", "live view", "Alerts", "More"};
        for (int i : new int[] {4, 3, 1, 0}) {
            tab(main, i).performClick();
            AppHost.idle();
            assertEquals(titles[i], main.getTitle().toString());
        }
        assertTrue(tab(main, 2).isEnabled());
        tab(main, 2).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(garage, live.getStringExtra("cameraId"));
    }

    @Test
    public void draggedCameraAndAlarmOrderIsKept() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        for (String name : new String[] {"Porch", "Garage"}) {
            host.cloud("POST", "cameras", "{\"name\":\"" + name + "\"}");
            host.cloud("POST", "services/home-alarm", "{\"name\":\"" + name + " alarm\",\"cameras\":[]}");
        }
        MainActivity main = host.relaunch();
        shows(main, CameraListAdapter.class, "Garage");

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_list));
        AppHost.idle();
        dragSecondToFirst(list(main, CameraOrderAdapter.class));
        main.onBackPressed();
        AppHost.idle();
        tab(main, 3).performClick();
        shows(main, AlarmListAdapter.class, "Porch alarm");
        assertTrue(shadowOf(main).clickMenuItem(R.id.discoverSystems));
        AppHost.idle();
        dragSecondToFirst(list(main, AlarmOrderAdapter.class));
        main.onBackPressed();
        AppHost.idle();

        // The cloud's lists come in their own order on the next launch; the order the user chose stays.
        MainActivity next = host.relaunch();
        List<String> cameras = shows(next, CameraListAdapter.class, "Porch");
        int garage = cameras.indexOf("AppCompatTextView \"Garage\"");
        assertTrue(cameras.toString(), garage >= 0 && garage < cameras.indexOf("AppCompatTextView \"Porch\""));
        tab(next, 3).performClick();
        AppHost.waitFor(() -> list(next, AlarmListAdapter.class).getChildCount() > 0);
        // An alarm's card takes the screen's height: the first one is on top.
        assertTrue(AppHost.textsOf(list(next, AlarmListAdapter.class).getChildAt(0)).contains("AppCompatTextView \"Garage alarm\""));
    }

    /** Before any camera: the camera order opens on no camera. */
    @Test
    public void theCameraOrderOpensWithoutACamera() {
        MainActivity main = host.signUp("ann@example.com", "Secret-pass1");
        shows(main, CameraListAdapter.class, main.getString(R.string.camera_empty_title));
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_list));
        AppHost.idle();
        assertEquals(List.of(), AppHost.textsOf(list(main, CameraOrderAdapter.class)));
    }

    @Test
    public void moreRowsOpenHelpContactAndTheAppSettings() {
        MainActivity main = host.signUp("ann@example.com", "Secret-pass1");
        tab(main, 4).performClick();
        AppHost.idle();

        row(main, main.getString(R.string.moreHelpText)).performClick();
        AppHost.idle();
        assertEquals(main.getString(R.string.moreHelpText), main.getTitle().toString());
        assertTrue(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/help"));
        main.onBackPressed();
        AppHost.idle();

        row(main, main.getString(R.string.contactText)).performClick();
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), contact.getComponent().getClassName());
        assertTrue(contact.getStringExtra("extra_url").endsWith("/contact?email=ann@example.com"));

        row(main, main.getString(R.string.moreItemAppSettings, main.getString(R.string.appFullName))).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void aHelpLinkThatNoAppOpensKeepsTheHelpPage() {
        MainActivity main = openHelp();
        WebView page = main.findViewById(R.id.webView);
        shadowOf(main.getApplication()).checkActivities(true); // this phone has no app for links to other sites
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/"));
        AppHost.idle();
        assertEquals(main.getString(R.string.moreHelpText), main.getTitle().toString());
    }

    @Test
    public void aLinkFollowedAfterAPullToRefreshLoadsWithoutTheRefreshSpinner() {
        MainActivity main = openHelp();
        WebView page = main.findViewById(R.id.webView);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // pages load from here on
        ((SwipeRefreshLayout.OnRefreshListener) FragmentManager.findFragment(page)).onRefresh(); // the user pulls the page down
        AppHost.idle();
        assertFalse(swipe.isRefreshing());

        // A link on the page back to the help's start loads in place; while it loads only the progress bar shows.
        String link = shadowOf(page).getLastLoadedUrl();
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, link));
        client.onPageStarted(page, link, null);
        assertFalse(swipe.isRefreshing());
    }

    /** The More tab's Help row, tapped: the help page in the app. */
    private MainActivity openHelp() {
        MainActivity main = host.signUp("ann@example.com", "Secret-pass1");
        tab(main, 4).performClick();
        AppHost.idle();
        row(main, main.getString(R.string.moreHelpText)).performClick();
        AppHost.idle();
        return main;
    }

    /** The tab bar's n-th tab: Cameras, Timeline, the live-view button, Alerts, More. */
    private static View tab(MainActivity main, int n) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTabLayout)).getChildAt(0)).getChildAt(n);
    }

    /** The visible row with this title in the list on screen, scrolled to as the user does. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = list(main, MoreNavigationFragment.Adapter.class);
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppHost.textsOf(list.getChildAt(c)).contains("AppCompatTextView \"" + title + "\"")) return list.getChildAt(c);
            }
            list.scrollBy(0, 100);
            AppHost.idle();
        }
        throw new AssertionError("no row " + title);
    }

    /** Waits until the list of the given adapter shows the text; returns the list's texts. */
    private static List<String> shows(MainActivity main, Class<?> adapter, String text) {
        AppHost.waitFor(() -> AppHost.textsOf(list(main, adapter)).contains("AppCompatTextView \"" + text + "\""));
        return AppHost.textsOf(list(main, adapter));
    }

    /** Drags the list's second row by its handle above the first one and lets go. */
    private static void dragSecondToFirst(RecyclerView list) {
        View row = list.getChildAt(1);
        View handle = ((ViewGroup) row).getChildAt(0);
        float x = handle.getWidth() / 2f;
        float y = row.getTop() + handle.getHeight() / 2f;
        float to = list.getChildAt(0).getTop() + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // No idling while the finger is down: the helper's auto-scroll asks for a frame at every frame.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        for (int i = 0; i < 5; i++) AppHost.idle();
    }

    /** The list on screen that shows the given adapter's rows. */
    private static RecyclerView list(MainActivity main, Class<?> adapter) {
        RecyclerView list = find(main.getWindow().getDecorView(), adapter);
        if (list == null) throw new AssertionError("no list of " + adapter.getSimpleName());
        return list;
    }

    private static RecyclerView find(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }
}
