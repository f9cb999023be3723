package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.api.ApiStandIn;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app launches from its launcher activity with the Application class the manifest names,
 * its environment setting pointed at the cloud API stand-in on localhost, and a new account reaches the
 * main screen. Each screen's visible texts are printed (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ApiStandIn server;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        server = ApiStandIn.start(0, 0);
        DrarinexApplication app = (DrarinexApplication) RuntimeEnvironment.getApplication();
        // Normal permissions, which a device grants at install.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        // As the debug settings screen does: the environment's base urls, stored and handed to the clients.
        app.appSettings.setBaseUrl(server.getBaseUrl());
        app.appSettings.setFrostApiBaseUrl(server.getFrostBaseUrl());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newAccountGoesFromTheSplashScreenToTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // No stored token and no saved credential: the sign-in screen follows the splash.
        waitFor(() -> visible(splash, R.id.interested_button_layout));
        show("sign in", splash);

        splash.findViewById(R.id.interested_button_layout).performClick();
        waitFor(() -> visible(splash, R.id.terms_conditions_privacy));
        show("sign up", splash);
        ((TextView) splash.findViewById(R.id.email_text)).setText("new.user@example.com");
        ((com.drarinex.drarinex.ui.widgets.PasswordEditText) splash.findViewById(R.id.edit_password))
                .getPasswordText().setText("Secret-pass1");
        splash.findViewById(R.id.continue_button).performClick();

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DrarinexApplication app = (DrarinexApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.appSettings.getDrarinexAccessToken());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertNotNull(main.findViewById(R.id.content_frame));
        show("main", main);
    }

    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Runs what is due on the main looper, moving the clock on so animations and transitions end. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds; the app's network calls run on Rx's io threads. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void show(String screen, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + screen + "] " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            String kind = view.getClass().getSimpleName();
            if (text != null && text.length() > 0) texts.add(kind + " \"" + text + "\"");
            else if (hint != null && hint.length() > 0) texts.add(kind + " hint \"" + hint + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
