package com.drarinex.drarinex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new WinHub is named, its code entered on the hub, and Ok on "Hub Activated" goes back to the hub list. */
@RunWith(RobolectricTestRunner.class)
public class WinHubActivationTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void anActivatedHubIsListed() {
        MainActivity main = host.signUp("hub.maker@example.com", "Secret-pass1");
        AppHost.click(main, "More");
        AppHost.click(main, "Windows hubs");
        Activity hubs = Robolectric.buildActivity(WinHubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = hubs.getWindow().getDecorView();
        AppHost.waitFor(() -> AppHost.visible(hubs, R.id.addWinHub));
        hubs.findViewById(R.id.addWinHub).performClick();
        AppHost.tap(screen, "Add Windows PC hub");
        AppHost.waitFor(() -> AppHost.find(screen, "hub.maker's home") != null);
        AppHost.tap(screen, "hub.maker's home");
        AppHost.waitFor(() -> AppHost.find(screen, "Home") != null);
        AppHost.tap(screen, "Home");
        AppHost.waitFor(() -> AppHost.visible(hubs, R.id.input_text));
        ((TextView) hubs.findViewById(R.id.input_text)).setText("Office");
        AppHost.tap(screen, "Create hub");

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView code = dialog.findViewById(R.id.code);
        AppHost.waitFor(() -> code.isShown() && code.getText().length() > 0);
        // The hub's side: the code entered on the Windows PC.
        host.server.activateWinHub(code.getText().toString(), null);
        AppHost.waitFor(() -> AppHost.find(dialog, "Success!") != null);
        AppHost.tap(dialog, "Ok");

        AppHost.waitFor(() -> AppHost.find(screen, "Office") != null);
        assertTrue(AppHost.find(screen, "Create hub") == null);
    }
}
