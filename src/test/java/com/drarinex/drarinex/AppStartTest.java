package com.drarinex.drarinex;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app launches from its launcher activity with the Application class the manifest names,
 * its environment setting pointed at the cloud API stand-in on localhost, and a new account reaches the
 * main screen. Each screen's visible texts are printed (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void newAccountGoesFromTheSplashScreenToTheMainScreen() {
        Activity splash = host.launch();
        // No stored token and no saved credential: the sign-in screen follows the splash.
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.interested_button_layout));
        AppHost.show("sign in", splash);

        MainActivity main = host.signUp("new.user@example.com", "Secret-pass1");
        assertNotNull(host.app.appSettings.getDrarinexAccessToken());
        assertNotNull(main.findViewById(R.id.content_frame));
        AppHost.show("main", main);
    }
}
