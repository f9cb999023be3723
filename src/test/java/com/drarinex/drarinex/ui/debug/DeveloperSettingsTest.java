package com.drarinex.drarinex.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.nvr.HubActivity;
import com.drarinex.stub.api.HubStandIn;
import com.drarinex.ui_component.table.FooterLogo;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Five taps on the logo open the hidden developer settings (on the sign-in screen and at
 * the foot of the More tab), which keep what is saved and list the push payloads the phone received.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void fiveTapsOnTheSignInLogoOpenSettingsThatKeepWhatIsSaved() throws Exception {
        Activity splash = host.launch();
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.continue_button));
        tapFiveTimes(splash.findViewById(R.id.text_logo));
        AppHost.show("developer settings", splash);
        assertEquals(host.server.getBaseUrl().replace("http://", ""), ((TextView) splash.findViewById(R.id.api_button)).getText().toString());
        CompoundButton debug = splash.findViewById(R.id.debug_mode_switch);
        assertFalse(debug.isChecked());

        debug.performClick();
        // The address typed by hand without a trailing "/", as the manual input's hint "abc.xyz.com" shows one.
        ((TextView) splash.findViewById(R.id.api_button)).setText("localhost:" + host.server.getPort());
        splash.findViewById(R.id.save_api_setting_btn).performClick();
        AppHost.idle();
        assertEquals(splash.getString(R.string.api_settings_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.visible(splash, R.id.continue_button));
        assertTrue(host.app.appSettings.isDebugMode());
        tapFiveTimes(splash.findViewById(R.id.text_logo));
        assertTrue(((CompoundButton) splash.findViewById(R.id.debug_mode_switch)).isChecked());

        // The saved hub API answers: a hub the new account pairs is listed on the Hubs screen.
        MainActivity main = host.signUp("dev.settings@example.com", "Secret-pass1");
        HubStandIn hub = HubStandIn.start(host.server, host.wifi::join);
        try {
            hub.pair(host.api("POST", "/hub/pairing", host.app.appSettings.getDrarinexAccessToken(), null).getAsJsonObject().get("token").getAsString());
            AppHost.click(main, "More");
            AppHost.click(main, main.getString(R.string.moreHubText));
            HubActivity hubs = Robolectric.buildActivity(HubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            AppHost.waitFor(() -> ((RecyclerView) hubs.findViewById(android.R.id.list)).getAdapter().getItemCount() == 1);
        } finally {
            hub.stop();
        }
    }

    /** A cleared live view delay is refused: nothing of the screen is saved and it stays open. */
    @Test
    public void aClearedLiveViewDelayIsRefusedAndNothingIsSaved() {
        Activity splash = host.launch();
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.continue_button));
        tapFiveTimes(splash.findViewById(R.id.text_logo));
        splash.findViewById(R.id.debug_mode_switch).performClick();
        ((TextView) splash.findViewById(R.id.hub_live_view_delay_edit_text)).setText("");
        splash.findViewById(R.id.save_api_setting_btn).performClick();
        AppHost.idle();
        assertFalse(host.app.appSettings.isDebugMode());
        assertTrue(AppHost.visible(splash, R.id.save_api_setting_btn));
    }

    @Test
    public void pushPayloadsAreListedFromTheMoreTabsLogo() {
        MainActivity main = host.signUp("ann@example.com", "Secret-pass1");
        Bundle push = new Bundle();
        push.putString("type", "promotion");
        push.putString("title", "Spring offer");
        DrarinexFirebaseMessagingService fcm = Robolectric.buildService(DrarinexFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage(push));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppHost.idle();
        tapFiveTimes(footerLogo(main.getWindow().getDecorView()));
        for (int locked : new int[] {R.id.api_button, R.id.api_versions_text_view, R.id.show_motion_swith}) {
            assertTrue(AppHost.contrast(main.findViewById(locked)) >= 3); // signed in these are locked, and still read
        }
        main.findViewById(R.id.all_push_payloads_btn).performClick();
        AppHost.idle();
        AppHost.show("push payloads", main);
        String shown = AppHost.texts(main).toString();
        assertTrue(shown, shown.contains("type --> promotion") && shown.contains("title --> Spring offer"));
    }

    private static void tapFiveTimes(View logo) {
        for (int i = 0; i < 5; i++) {
            logo.performClick();
            AppHost.idle();
        }
    }

    /** The More tab's logo at the foot of its list, scrolled to. */
    private static View footerLogo(View view) {
        if (view instanceof FooterLogo && view.isShown()) return view;
        if (view instanceof RecyclerView && view.isShown()) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            AppHost.idle();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = footerLogo(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
