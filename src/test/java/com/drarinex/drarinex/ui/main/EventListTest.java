package com.drarinex.drarinex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.EventSearchCameraActivity;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A camera's events from its card, all cameras' events filtered by camera and day, events removed one and all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: all three events show without scrolling
public class EventListTest {
    @Rule
    public final AppHost host = new AppHost();
    private String porch, garage;

    /** Porch saw motion twice (3 and 2 snapshots), Garage once (4 snapshots). */
    private MainActivity signUpWithTwoCameras() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        garage = host.cloud("POST", "cameras", "{\"name\":\"Garage\"}").getAsJsonObject().get("_id").getAsString();
        host.server.recordMotion(porch, 3);
        host.server.recordMotion(porch, 2);
        host.server.recordMotion(garage, 4);
        MainActivity main = host.relaunch();
        AppHost.waitFor(() -> AppHost.find(main.getWindow().getDecorView(), "Porch") != null); // the list's first load
        return main;
    }

    private static boolean shows(MainActivity main, String text) {
        return AppHost.texts(main).contains("AppCompatTextView \"" + text + "\"");
    }

    private int eventsOf(String camera) {
        return host.api("GET", "cameras/" + camera + "/events", host.app.appSettings.getDrarinexAccessToken(), null).getAsJsonArray().size();
    }

    /** Confirms the dialog the screen shows with its positive button, which reads as given. */
    private static void confirm(String label) {
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(label, ok.getText().toString());
        ok.performClick();
    }

    @Test
    public void aCamerasEventsAreListedAndRemovedOneAndAll() throws Exception {
        MainActivity main = signUpWithTwoCameras();
        assertTrue(shows(main, "Last event 0 minutes ago")); // the cards: motion just recorded ends now
        AppHost.click(main, "Porch");
        AppHost.waitFor(() -> shows(main, "3 snapshots"));
        assertTrue(shows(main, "2 snapshots"));
        assertFalse(shows(main, "4 snapshots"));

        shadowOf(main).clickMenuItem(R.id.action_select);
        AppHost.click(main, "3 snapshots");
        // The select mode's bar is light: its delete icon is dark on it. The chosen card is coloured, the others not.
        LayerDrawable bar = (LayerDrawable) main.findViewById(androidx.appcompat.R.id.action_context_bar).getBackground();
        ColorFilter delete = ((TextView) main.findViewById(R.id.action_remove_events)).getCompoundDrawables()[0].getColorFilter();
        assertTrue(ColorUtils.calculateContrast(((PorterDuffColorFilter) delete).getColor(),
                ((GradientDrawable) bar.getDrawable(0)).getColor().getDefaultColor()) >= 3);
        assertNotEquals(AppHost.colours(main, "2 snapshots").get(1), AppHost.colours(main, "3 snapshots").get(1));
        main.findViewById(R.id.action_remove_events).performClick();
        AppHost.idle();
        confirm("Remove");
        AppHost.waitFor(() -> !shows(main, "3 snapshots"));
        assertEquals(1, eventsOf(porch));

        shadowOf(main).clickMenuItem(R.id.action_clear_all);
        AppHost.idle();
        confirm("Clear all");
        AppHost.waitFor(() -> shows(main, "No events yet"));
        assertEquals(0, eventsOf(porch));
        assertEquals(1, eventsOf(garage));
    }

    /** Offline: a camera's events that can't load leave the list loading no longer. */
    @Test
    public void aCamerasEventsThatCannotLoadStopLoading() throws Exception {
        MainActivity main = signUpWithTwoCameras();
        host.server.stop(); // the phone loses its connection
        AppHost.click(main, "Porch");
        AppHost.waitFor(() -> shows(main, "No events yet"));
    }

    /** The timeline's Events list every camera's; the search panel narrows them to Porch, then to yesterday. */
    @Test
    public void allEventsAreFilteredByCameraAndDay() throws Exception {
        MainActivity main = signUpWithTwoCameras();
        AppHost.click(main, "Timeline");
        shadowOf(main).clickMenuItem(R.id.menu_events);
        AppHost.waitFor(() -> shows(main, "4 snapshots"));

        AppHost.click(main, "Search");
        AppHost.click(main, "2 Cameras");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        EventSearchCameraActivity picker = Robolectric.buildActivity(EventSearchCameraActivity.class, pick.intent).setup().get();
        RecyclerView rows = (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.textsOf(rows.getChildAt(i)).contains("AppCompatTextView \"Garage\"")) {
                rows.getChildAt(i).findViewById(R.id.camera_switch).performClick();
            }
        }
        AppHost.click(picker, "Done");
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.idle();
        AppHost.click(main, "Search");
        AppHost.waitFor(() -> !shows(main, "4 snapshots"));
        assertTrue(shows(main, "3 snapshots"));
        assertTrue(AppHost.texts(main).stream().anyMatch(text -> text.startsWith("AppCompatTextView \"PORCH • ")));

        // The last day yesterday: the range is yesterday alone, which saw no motion.
        AppHost.click(main, "Search");
        ((ViewGroup) main.findViewById(R.id.panel_search)).getChildAt(1).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.click(main, "Search");
        AppHost.waitFor(() -> shows(main, "No events yet"));

        // Dismissing the search's status bar drops the day again.
        main.findViewById(R.id.dismiss_search).performClick();
        AppHost.waitFor(() -> shows(main, "2 snapshots"));
        assertFalse(AppHost.visible(main, R.id.layout_search_status));
    }
}
