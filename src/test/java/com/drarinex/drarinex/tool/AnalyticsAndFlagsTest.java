package com.drarinex.drarinex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.services.DrarinexWearListenerService;
import com.google.android.gms.wearable.DataMap;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A new account is identified to analytics under the cloud's account id and email and to crash
 * reporting under its email, a crash the watch sends reaches the report, and the feature flags the app reads
 * come from the Remote Config defaults it ships (nothing is fetched here).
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
        // Crash reporting is on from the app's start: the report names the signed-in user and carries the app's log.
        CrashlyticsCore report = Crashlytics.getInstance().core;
        assertEquals("ann@example.com", report.getUserIdentifier());
        // A crash on the paired watch reaches the phone's report (its log).
        DrarinexWearListenerService wear = Robolectric.buildService(DrarinexWearListenerService.class).create().get();
        ByteArrayOutputStream crash = new ByteArrayOutputStream();
        new ObjectOutputStream(crash).writeObject(new IllegalStateException("watch face crashed"));
        DataMap error = new DataMap();
        error.putByteArray("exception", crash.toByteArray());
        error.putString("model", "Watch 2");
        PlayServices.watchSends(wear, "/wear/wear_error", error.toByteArray());
        assertTrue(report.getLog().toString(), report.getLog().toString().contains("watch face crashed"));

        assertTrue(host.app.remoteConfig.isWinhubLiveViewEnabled());
        assertTrue(host.app.remoteConfig.isOnvifPtzEnabled());
    }

    private Traits traits() {
        return Analytics.with(host.app).getAnalyticsContext().traits();
    }
}
