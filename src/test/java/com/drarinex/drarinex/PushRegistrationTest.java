package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import com.google.gson.JsonArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen queues the push registration job; the device's job scheduler runs it, the
 * device reaches POST /devices/register on the cloud API stand-in, and the push token it sent stays stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void signedInPhoneRegistersForPushAndKeepsItsToken() throws Exception {
        host.signUp("pushed@example.com", "Secret-pass1");
        AppHost.waitFor(() -> !ShadowDeviceJobScheduler.busy());

        JsonArray devices = AppHost.response(host.call("GET", "account", host.app.appSettings.getDrarinexAccessToken(), null))
                .getAsJsonArray("devices");
        assertEquals(1, devices.size());
        String token = PreferenceManager.getDefaultSharedPreferences(host.app).getString("gcmToken", null);
        assertNotNull(token);
        assertEquals(token, devices.get(0).getAsJsonObject().get("token").getAsString());
        assertEquals("android", devices.get(0).getAsJsonObject().get("platform").getAsString());
    }
}
