package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A call refused for a token the service no longer takes shows the server's reason, then logs out. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aRevokedTokenEndsInTheSignInScreen() throws Exception {
        MainActivity main = host.signUp("revoked@example.com", "Secret-pass1");
        // The session ends on the service's side (as a logout elsewhere does).
        assertEquals(200, host.call("POST", "account/logout", host.app.appSettings.getDrarinexAccessToken(), null).getResponseCode());

        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("logout") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[DialogTitle \"UNAUTHORIZED\", AppCompatTextView \"The access token is not valid. Please sign in again.\", AppCompatButton \"ok\"]",
                AppHost.textsOf(dialog).toString());

        AppHost.tap(dialog, "ok");
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(host.app.appSettings.getDrarinexAccessToken());
    }

    @Test
    public void okOnTheLogoutDialogLogsOutOnce() throws Exception {
        MainActivity main = host.signUp("revoked.once@example.com", "Secret-pass1");
        assertEquals(200, host.call("POST", "account/logout", host.app.appSettings.getDrarinexAccessToken(), null).getResponseCode());
        AppHost.click(main, "Alerts");
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("logout") != null);

        // The tap also dismisses the dialog: the sign-in screen is opened once.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok");
        AppHost.idle();
        int splashes = 0;
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && SplashActivity.class.getName().equals(started.getComponent().getClassName())) splashes++;
        }
        assertEquals(1, splashes);
    }
}
