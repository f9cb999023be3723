package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import java.io.File;
import java.nio.file.Files;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * More tab, "Sign out", confirm: the app ends the session on the cloud API stand-in and opens the
 * sign-in screen with the email filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void signOutReturnsToSignInAndTheOldTokenIsRefused() throws Exception {
        MainActivity main = host.signUp("leaving@example.com", "Secret-pass1");
        String token = host.app.appSettings.getDrarinexAccessToken();

        AppHost.click(main, "More");
        // The account's e-mail row reads on the window, the dialog's buttons on the dialog's white.
        assertTrue(AppHost.contrast((TextView) AppHost.find(main.getWindow().getDecorView(), "leaving@example.com")) >= 3);
        shadowOf(main).clickMenuItem(R.id.action_main_menu_logout);
        AppHost.idle();
        TextView signOut = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ColorUtils.calculateContrast(signOut.getCurrentTextColor(), Color.WHITE) >= 3);
        signOut.performClick();
        AppHost.idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Auto sign-in is off after signing out: Smart Lock's chooser offers the saved account; the user dismisses it.
        AppHost.waitFor(() -> !PlayServices.chooserAccounts(splash).isEmpty());
        PlayServices.choose(splash, null);
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.email_text));
        assertEquals("leaving@example.com", ((TextView) splash.findViewById(R.id.email_text)).getText().toString());
        assertEquals(401, host.call("GET", "account", token, null).getResponseCode());
    }

    /** A camera snapshot an earlier run of the app stored (none of it loaded in this run) goes with the sign-out. */
    @Test
    public void signOutRemovesTheSnapshotsStoredByAnEarlierRun() throws Exception {
        MainActivity main = host.signUp("snapshots@example.com", "Secret-pass1");
        File snapshot = new File(host.app.getFilesDir(), ".images/camera-1");
        snapshot.getParentFile().mkdirs();
        Files.write(snapshot.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        AppHost.click(main, "More");
        shadowOf(main).clickMenuItem(R.id.action_main_menu_logout);
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !snapshot.exists());
    }
}
