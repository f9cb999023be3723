package com.drarinex.drarinex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.ui_component.card.CameraCard;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The camera list shows the account's cameras as cards, each with its latest snapshot, and a card's live view
 * button opens the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: both cards, with their snapshots, show without scrolling
public class CameraListTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void listShowsBothCamerasOnScreenAndOpensTheLivePlayer() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("POST", "cameras", "{\"name\":\"Garage\"}");
        host.server.recordMotion(porch, 1);

        MainActivity main = host.relaunch();
        AppHost.show("cameras", main);
        View list = main.findViewById(R.id.internal_list);
        List<CameraCard> cards = new ArrayList<>();
        AppHost.waitFor(() -> { // the list's first load
            cards.clear();
            collectCards(list, cards);
            return cards.size() == 2;
        });
        assertEquals("Porch", ((TextView) cards.get(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Garage", ((TextView) cards.get(1).findViewById(R.id.title)).getText().toString());
        // Both cards lie inside the list, below its "no alarm" header, without scrolling.
        assertTrue(cards.get(0).getTop() > 0);
        assertTrue(cards.get(1).getBottom() <= list.getHeight());
        // Porch's card shows its latest event's snapshot, fitted to the card's image area.
        ViewSwitcher images = cards.get(0).findViewById(R.id.view_switcher);
        AppHost.waitFor(() -> ((ImageView) images.getCurrentView()).getDrawable() instanceof BitmapDrawable);
        Bitmap snapshot = ((BitmapDrawable) ((ImageView) images.getCurrentView()).getDrawable()).getBitmap();
        assertEquals(images.getWidth(), snapshot.getWidth());
        assertEquals(images.getHeight(), snapshot.getHeight());
        assertTrue(snapshot.getHeight() > 0);

        cards.get(0).findViewById(R.id.live_view).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), live.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, live).setup().get();
        AppHost.idle();
        AppHost.show("player", player);
        assertEquals("Porch", ((TextView) player.findViewById(R.id.camera_name)).getText().toString());
    }

    /** Two columns: the "No alarm" group's header wraps after the one-card "Home" row; its cards then sit at the row edges. */
    @Test
    @Config(qualifiers = "w700dp-h1600dp")
    public void cardsAfterAHalfRowKeepTheirEdgeGaps() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active");
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[{\"_id\":\"" + porch + "\"}]}");
        host.cloud("POST", "cameras", "{\"name\":\"Garage\"}");
        host.cloud("POST", "cameras", "{\"name\":\"Shed\"}");

        MainActivity main = host.relaunch();
        View list = main.findViewById(R.id.internal_list);
        List<CameraCard> cards = new ArrayList<>();
        AppHost.waitFor(() -> {
            cards.clear();
            collectCards(list, cards);
            return cards.size() == 3;
        });
        AppHost.settle();
        // Porch, then Garage and Shed on one row below the "No alarm" header.
        assertEquals(cards.get(0).getLeft(), cards.get(1).getLeft());
        assertEquals(list.getWidth() - cards.get(1).getLeft(), cards.get(2).getRight());
    }

    /** The list's placeholders follow the phone's turns while the main screen lives; once it is closed, the sensor is left. */
    @Test
    public void closedMainScreenLeavesTheOrientationSensor() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = host.relaunch();
        assertFalse(sensors.getListeners().isEmpty());
        host.close(main);
        assertTrue(sensors.getListeners().isEmpty());
    }

    private static void collectCards(View view, List<CameraCard> cards) {
        if (view instanceof CameraCard) {
            cards.add((CameraCard) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectCards(((ViewGroup) view).getChildAt(i), cards);
        }
    }
}
