package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a call refused for a token the service no longer takes shows the server's reason, then logs out. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aRevokedTokenEndsInTheSignInScreen() throws Exception {
        MainActivity main = host.signUp("revoked@example.com", "Secret-pass1");
        // The session ends on the service's side (as a logout elsewhere does).
        HttpURLConnection logout = (HttpURLConnection) new URL(host.server.getBaseUrl() + "account/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Authorization", "Bearer " + host.app.appSettings.getDrarinexAccessToken());
        assertEquals(200, logout.getResponseCode());

        AppHost.click(main.getWindow().getDecorView(), "Alerts");
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("logout") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("logout");
        AppHost.idle();
        android.view.View window = dialog.getDialog().getWindow().getDecorView();
        assertEquals("[DialogTitle \"UNAUTHORIZED\", AppCompatTextView \"The access token is not valid. Please sign in again.\", AppCompatButton \"ok\"]",
                AppHost.textsOf(window).toString());

        AppHost.click(window, "ok");
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !SplashActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(host.app.appSettings.getDrarinexAccessToken());
    }
}
