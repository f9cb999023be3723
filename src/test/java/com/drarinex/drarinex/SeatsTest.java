package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.data.net.cammyapi.requests.CreateCameraRequest;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: More -> Licenses lists the owned cameras with a seat switch each; a toggle moves the camera's seat. */
@RunWith(RobolectricTestRunner.class)
public class SeatsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void switchingACameraOffFreesItsSeat() {
        host.signUp("seats@example.com", "Secret-pass1");
        CreateCameraRequest porch = new CreateCameraRequest();
        porch.setName("Porch");
        host.app.drarinexAPIClient.createCamera(porch).blockingGet();
        MainActivity main = host.reopen();
        AppHost.click(main.getWindow().getDecorView(), "More");
        AppHost.click(main.getWindow().getDecorView(), "Licenses");
        AppHost.waitFor(() -> AppHost.visible(main, R.id.camera_camera_list));
        RecyclerView list = main.findViewById(R.id.camera_camera_list);
        list.scrollToPosition(2);
        AppHost.waitFor(() -> AppHost.visible(main, R.id.seat_switch));

        main.findViewById(R.id.seat_switch).performClick();
        AppHost.waitFor(() -> host.app.drarinexAPIClient.getCameras().blockingGet().get(0).getSeats().isEmpty());
        list.scrollToPosition(0);
        AppHost.waitFor(() -> AppHost.texts(main).toString().contains("4 seats left"));
    }
}
