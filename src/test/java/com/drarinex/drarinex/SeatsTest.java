package com.drarinex.drarinex;

import android.view.View;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More -> Licenses lists the owned cameras with a seat switch each; a toggle moves the camera's seat. */
@RunWith(RobolectricTestRunner.class)
public class SeatsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void switchingACameraOffFreesItsSeat() throws Exception {
        host.signUp("seats@example.com", "Secret-pass1");
        host.cloud("POST", "cameras", "{\"name\":\"Porch\"}");
        MainActivity main = host.relaunch();
        View screen = main.getWindow().getDecorView();
        AppHost.tap(screen, "More");
        AppHost.tap(screen, "Licenses");
        AppHost.waitFor(() -> AppHost.visible(main, R.id.seat_switch));

        main.findViewById(R.id.seat_switch).performClick();
        AppHost.waitFor(() -> host.app.drarinexAPIClient.getCameras().blockingGet().get(0).getSeats().isEmpty());
        AppHost.waitFor(() -> AppHost.find(screen, "4 seats left") != null);
    }
}
