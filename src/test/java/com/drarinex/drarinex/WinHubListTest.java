package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.drarinex.ui_component.card.WinHubCard;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The account's WinHubs are listed with their last update, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class WinHubListTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void twoWinHubsAreListedRenamedAndDeleted() throws Exception {
        MainActivity main = host.signUp("hub.owner@example.com", "Secret-pass1");
        activateHubs("Attic", "Garage");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(RootFragment.TAB_MORE, false);
        AppHost.idle();
        AppHost.tap(main.getWindow().getDecorView(), "Windows hubs");
        Activity hubs = Robolectric.buildActivity(WinHubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> AppHost.find(hubs.getWindow().getDecorView(), "Garage") != null);
        // Each card shows when its hub last reported.
        assertEquals(2, Collections.frequency(AppHost.texts(hubs), "AppCompatTextView \"Updated 0 minutes ago\""));

        menu(hubs, "Attic", "Rename");
        EditText name = (EditText) AppHost.find(hubs.getWindow().getDecorView(), "Attic");
        name.setText("Loft");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.waitFor(() -> hubNames().contains("Loft"));
        hubs.onBackPressed();
        AppHost.waitFor(() -> AppHost.find(hubs.getWindow().getDecorView(), "Loft") != null);

        menu(hubs, "Garage", "Delete");
        AppHost.waitFor(() -> AppHost.find(hubs.getWindow().getDecorView(), "Garage") == null);
        assertEquals(1, Collections.frequency(AppHost.texts(hubs), "AppCompatTextView \"Updated 0 minutes ago\""));
        assertEquals(List.of("Loft"), hubNames());
    }

    /** Hubs of the account's home location that entered their activation codes. */
    private void activateHubs(String... names) throws Exception {
        for (String name : names) {
            host.winHub(name, null);
        }
    }

    private List<String> hubNames() {
        try {
            List<String> names = new ArrayList<>();
            for (JsonElement hub : host.cloud("GET", "winhubs", null).getAsJsonArray()) {
                names.add(hub.getAsJsonObject().get("name").getAsString());
            }
            return names;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The hub card's action button, then the item of the menu it opens. */
    private static void menu(Activity hubs, String hub, String item) {
        View card = AppHost.find(hubs.getWindow().getDecorView(), hub);
        while (!(card instanceof WinHubCard)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.action_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (item.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        AppHost.idle();
    }
}
