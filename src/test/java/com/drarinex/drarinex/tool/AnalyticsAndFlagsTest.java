package com.drarinex.drarinex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarinex.drarinex.AppHost;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 84: a new account is identified to analytics under the cloud's account id and email, and the
 * feature flags the app reads come from the Remote Config defaults it ships (nothing is fetched here).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndFlagsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void newAccountIsIdentifiedAndTheShippedFlagsHold() throws Exception {
        host.signUp("ann@example.com", "Secret-pass1");
        String accountId = host.cloud("GET", "account", null).getAsJsonObject().get("_id").getAsString();
        // Segment keeps the identified user's traits on its own thread.
        AppHost.waitFor(() -> accountId.equals(traits().userId()));
        assertEquals("ann@example.com", traits().email());

        assertTrue(host.app.remoteConfig.isWinhubLiveViewEnabled());
        assertTrue(host.app.remoteConfig.isOnvifPtzEnabled());
    }

    private Traits traits() {
        return Analytics.with(host.app).getAnalyticsContext().traits();
    }
}
