package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.ui.alarm.AlarmAddActivity;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity;
import com.drarinex.drarinex.ui.main.AlarmListFragment;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating an alarm, behind the plan's permission: a new account (no subscription) is sent to the
 * upgrade screen; once its plan is active and the app has asked again, the add flow names the alarm, picks
 * cameras and creates it on the service, and the Alerts tab lists it; the service arms it by its schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAlarmTest {
    private static final String EMAIL = "alarm.owner@example.com";

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void anUnpaidAccountIsOfferedTheUpgradeAndAPaidOneCreatesAlarmsWithTheirCameras() throws Exception {
        MainActivity main = host.signUp(EMAIL, "Secret-pass1");
        assertEquals(FreeCameraUpgradeActivity.class.getName(), addAlarm(main).getComponent().getClassName());

        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        String garden = host.cloud("POST", "cameras", "{\"name\":\"Garden\"}").getAsJsonObject().get("_id").getAsString();
        host.server.setSubscription(EMAIL, "active");
        // The app asks for the permission when it starts.
        host.relaunch();
        ActivityController<MainActivity> controller = host.mainActivity;
        // No alarm yet: the Alerts tab's card offers to add one, and its button opens the add flow.
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_ALERTS, false);
        AppHost.tap(alerts(controller.get()), "Add an alarm");
        AlarmAddActivity add = Robolectric.buildActivity(AlarmAddActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();

        top(add).findViewById(R.id.continue_button).performClick();
        AppHost.idle();
        assertTrue(AppHost.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("DialogTitle \"NAME MISSING\""));
        ShadowDialog.getLatestDialog().dismiss();
        createAlarm(add, "Home", 0);
        createAlarm(openAdd(controller.get()), "Shed", 1);

        // The service keeps each alarm with its camera.
        List<String> alarms = new ArrayList<>();
        for (JsonElement alarm : host.cloud("GET", "services/home-alarm", null).getAsJsonArray()) {
            JsonArray cameras = alarm.getAsJsonObject().getAsJsonArray("cameras");
            alarms.add(alarm.getAsJsonObject().get("name").getAsString() + ":" + cameras.get(0).getAsJsonObject().get("_id").getAsString());
        }
        assertEquals(List.of("Home:" + porch, "Shed:" + garden), alarms);
        // Home's schedule armed all day (on the user's other phone): the service follows it.
        String home = host.cloud("GET", "services/home-alarm", null).getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
        String schedule = host.cloud("GET", "services/home-alarm/" + home + "/schedule", null).toString();
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", schedule.replace("\"disarmed\"", "\"armed\""));
        // Back on the Alerts tab, both are listed, Home armed by its schedule.
        controller.pause().resume();
        View alerts = alerts(controller.get());
        AppHost.waitFor(() -> AppHost.textsOf(alerts).contains("AppCompatTextView \"Home\""));
        FragmentManager.<AlarmListFragment>findFragment(alerts).onRefresh(); // the user pulls the list down
        AppHost.waitFor(() -> AppHost.textsOf(alerts).toString().contains("\"Auto armed\""));
        shownList(alerts.findViewById(android.R.id.list)).scrollToPosition(1);
        AppHost.idle();
        assertTrue(AppHost.textsOf(alerts).contains("AppCompatTextView \"Shed\""));
    }

    /** The Alerts tab's add action; returns the screen it opens. */
    private static Intent addAlarm(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_ALERTS, false);
        AppHost.idle();
        shadowOf(main).clickMenuItem(R.id.addAlarm);
        AppHost.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static AlarmAddActivity openAdd(MainActivity main) {
        Intent add = addAlarm(main);
        assertEquals(AlarmAddActivity.class.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmAddActivity.class, add).setup().get();
    }

    /** Names the alarm, switches on the camera of the given row, skips the location step and waits for the save. */
    private void createAlarm(AlarmAddActivity add, String name, int cameraRow) {
        ((EditText) top(add).findViewById(R.id.et_alarm_name)).setText(name);
        top(add).findViewById(R.id.continue_button).performClick();
        AppHost.idle();
        RecyclerView cameras = top(add).findViewById(R.id.rv_cameras);
        cameras.scrollToPosition(cameraRow);
        AppHost.idle();
        cameras.findViewHolderForAdapterPosition(cameraRow).itemView.findViewById(R.id.camera_switch).performClick();
        // The user allows the location the next step asks for.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        top(add).findViewById(R.id.continue_button).performClick();
        AppHost.idle();
        top(add).findViewById(R.id.tv_skip_setup).performClick();
        AppHost.waitFor(add::isFinishing);
    }

    /** The view of the step on top: the flow adds each step over the last. */
    private static View top(FragmentActivity activity) {
        View view = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            view = f.getView() != null ? f.getView() : view;
        }
        return view;
    }

    /** The Alerts tab's page. */
    private static View alerts(MainActivity main) {
        Fragment root = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments().get(0);
        for (Fragment page : root.getChildFragmentManager().getFragments()) {
            if (page instanceof AlarmListFragment) {
                return page.getView();
            }
        }
        return null;
    }

    /** The list of a card list view that shows (not its skeleton or empty list). */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
