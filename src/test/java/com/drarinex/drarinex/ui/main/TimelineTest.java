package com.drarinex.drarinex.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import com.drarinex.drarinex.AppHost;
import com.drarinex.ui_component.card.AlertCard;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The timeline lists the alarms' incidents by day; on the empty timeline, Load more brings the incident that
 * the armed alarm's camera started since, and an alert pushed while it is open shows at once.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void loadMoreOnTheEmptyTimelineListsTheNewIncident() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        host.server.setSubscription("ann@example.com", "active"); // alarms come with a paid plan
        String porch = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        String home = host.cloud("POST", "services/home-alarm", "{\"name\":\"Home\",\"cameras\":[\"" + porch + "\"]}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "services/home-alarm/" + home + "/schedule", "{\"override_mode\":\"armed\"}");
        // Ann takes the alarm's alerts by email, not as pushes: only Load more brings the incident to the timeline.
        host.cloud("PUT", "services/home-alarm/" + home + "/notifications", "{\"notifications\":{\"email\":true,\"push\":false}}");
        String garage = host.cloud("POST", "cameras", "{\"name\":\"Garage\"}").getAsJsonObject().get("_id").getAsString();
        String shed = host.cloud("POST", "services/home-alarm", "{\"name\":\"Shed\",\"cameras\":[\"" + garage + "\"]}").getAsJsonObject().get("_id").getAsString();
        host.cloud("PUT", "services/home-alarm/" + shed + "/schedule", "{\"override_mode\":\"armed\"}");
        MainActivity main = host.relaunch();
        AppHost.click(main, "Timeline");
        AppHost.waitFor(() -> AppHost.texts(main).contains("AppCompatTextView \"No events yet\""));

        host.server.recordMotion(porch, 2);
        AppHost.click(main, "Load more");
        AppHost.waitFor(() -> alertCard(main.getWindow().getDecorView()) != null);
        List<String> card = AppHost.textsOf(alertCard(main.getWindow().getDecorView()));
        assertEquals("AppCompatTextView \"Home\"", card.get(0));
        assertEquals("AppCompatTextView \"Porch\"", card.get(card.size() - 1));
        List<String> texts = AppHost.texts(main);
        assertEquals("AppCompatTextView \"Today\"", texts.get(texts.indexOf(card.get(0)) - 1));

        // The shed's alarm alerts by push (the default): its incident shows on the open timeline as the alert arrives.
        host.server.recordMotion(garage, 1);
        AppHost.waitFor(() -> AppHost.texts(main).contains("AppCompatTextView \"Shed\""));
    }

    private static View alertCard(View view) {
        if (view instanceof AlertCard) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = alertCard(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }
}
