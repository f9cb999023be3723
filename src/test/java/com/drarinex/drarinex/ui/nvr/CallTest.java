package com.drarinex.drarinex.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.api.HubStandIn;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 39: a hub camera's video over WebRTC, from the hub's diagnostics, with a hub on this machine's loopback LAN. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Rule
    public final AppHost host = new AppHost();
    private HubStandIn hub;
    /** The call screen sets its own handler for the whole process; the next test's process has the usual one. */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void stopHub() {
        if (hub != null) {
            hub.stop();
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void aHubCamerasLiveVideoConnectsAndPlays() throws Exception {
        MainActivity main = host.signUp("call@example.com", "Secret-pass1");
        hub = HubStandIn.start(host.server, host.wifi::join);
        hub.pair(hubApi("POST", "pairing", null).getAsJsonObject().get("token").getAsString());
        String hubId = hubApi("GET", "devices", null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The hub records a camera of the account, set up on the user's other phone.
        String camera = host.cloud("POST", "cameras", "{\"name\":\"Porch\"}").getAsJsonObject().get("_id").getAsString();
        hubApi("POST", "devices/" + hubId + "/configuration/cameras", "{\"camera_id\":\"" + camera + "\",\"username\":\"admin\",\"password\":\"pw\"}");
        host.app.appSettings.setDebugMode(true);

        // More -> Hubs -> the hub -> diagnostics (they connect to the hub too).
        AppHost.click(main, "More");
        AppHost.click(main, main.getString(R.string.moreHubText));
        HubActivity hubs = Robolectric.buildActivity(HubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = hubs.findViewById(android.R.id.list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        top(hubs).findViewById(R.id.debug_item).performClick();
        AppHost.idle();

        // The camera's video button, then play: the call screen.
        top(hubs).findViewById(R.id.video_button).performClick();
        AppHost.idle();
        NvrVideoFragment video = (NvrVideoFragment) topFragment(hubs).getChildFragmentManager().findFragmentByTag(NvrVideoFragment.Companion.getTag());
        video.getView().findViewById(R.id.play_btn).performClick();
        AppHost.idle();
        Intent next = shadowOf(hubs).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // the recorded video's player, when the hub has one
            next = shadowOf(hubs).getNextStartedActivity();
        }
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
    }

    /** A call to the hub API with the signed-in user's token, as the user's other phone makes it; its response. */
    private com.google.gson.JsonElement hubApi(String method, String path, String json) {
        return host.api(method, "nvr/" + path, host.app.appSettings.getDrarinexAccessToken(), json);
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
