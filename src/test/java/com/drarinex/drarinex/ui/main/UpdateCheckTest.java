package com.drarinex.drarinex.ui.main;

import android.app.Dialog;
import com.drarinex.drarinex.AppHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update check: a newer version listed on the store's page is offered when the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aNewerVersionOnTheStoreIsOffered() {
        host.server.setStoreVersion("2.26.0");
        host.signUp("new.version@example.com", "Secret-pass1");
        AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && AppHost.textsOf(dialog.getWindow().getDecorView()).stream().anyMatch(text -> text.contains("Version 2.26.0 is available."));
        });
    }

    @Test
    public void aStoreVersionNewerThanTheInstalledOneIsOffered() {
        // Newer than the app's own version (the manifest's 1.0), so it is offered.
        host.server.setStoreVersion("2.20.0");
        host.signUp("installed.version@example.com", "Secret-pass1");
        AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && AppHost.textsOf(dialog.getWindow().getDecorView()).stream().anyMatch(text -> text.contains("Version 2.20.0 is available."));
        });
    }
}
