package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.adapter.DeviceListAdapter;
import com.drarinex.drarinex.fragments.DeviceListFragment;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.utils.Installation;
import com.drarinex.ui_component.table.BaseTableViewAdapter;
import com.drarinex.ui_component.table.FooterLogo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in devices screen (More, five taps on the logo, developer settings, devices) lists the
 * phones registered for the account's pushes on the cloud API stand-in, and removes another one as the
 * screen does it: the account's logout call naming that phone's push token, then the row leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void listsTheAccountsPhonesAndRemovesAnotherOne() throws Exception {
        MainActivity main = host.signUp("two.phones@example.com", "Secret-pass1");
        String token = host.app.appSettings.getDrarinexAccessToken();
        AppHost.waitFor(() -> !ShadowDeviceJobScheduler.busy());
        // The account's second phone signs in and registers for pushes.
        String other = AppHost.response(host.call("POST", "account/login", null,
                "{\"email\":\"two.phones@example.com\",\"password\":\"Secret-pass1\"}")).get("access_token").getAsString();
        AppHost.response(host.call("POST", "devices/register", other,
                "{\"token\":\"push-2\",\"platform\":\"ios\",\"model\":\"Tablet 2\",\"build\":\"appstore\",\"installation_id\":\"second-phone\"}"));

        AppHost.click(main, "More");
        RecyclerView more = (RecyclerView) find(main.getWindow().getDecorView(), BaseTableViewAdapter.class);
        more.scrollToPosition(more.getAdapter().getItemCount() - 1);
        AppHost.idle();
        View logo = find(more, FooterLogo.class);
        for (int i = 0; i < 5; i++) logo.performClick();
        AppHost.idle();
        main.findViewById(R.id.all_device_btn).performClick();
        AppHost.idle();
        // The user pulls the list down to fetch the account's devices.
        View swipe = main.findViewById(R.id.swipe_container);
        ((DeviceListFragment) FragmentManager.findFragment(swipe)).onRefresh();
        AppHost.waitFor(() -> AppHost.texts(main).contains("AppCompatTextView \"Tablet 2\""));
        String thisPhone = "AppCompatTextView \"" + Installation.getInstallationId(host.app) + "\"";
        assertTrue(AppHost.texts(main).contains(thisPhone));

        AppHost.control(main, "Tablet 2").performLongClick();
        AppHost.idle();
        // The row chosen for removal looks other than this phone's.
        assertNotEquals(AppHost.colours(main, "Tablet 2"), AppHost.colours(main, Installation.getInstallationId(host.app)));
        main.findViewById(R.id.menu_remove).performClick();
        AppHost.idle();
        // The dialog's Remove button removes the phone.
        Button remove = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Remove", remove.getText().toString());
        remove.performClick();
        AppHost.waitFor(() -> !AppHost.texts(main).contains("AppCompatTextView \"Tablet 2\""));
        assertTrue(AppHost.texts(main).contains(thisPhone));
        // The removed phone's session ends; this phone's stays.
        assertEquals(401, host.call("GET", "account", other, null).getResponseCode());
        assertEquals(200, host.call("GET", "account", token, null).getResponseCode());

        // A device the list's adapter removes leaves the shown list too.
        DeviceListAdapter adapter = (DeviceListAdapter) ((RecyclerView) find(main.getWindow().getDecorView(), DeviceListAdapter.class)).getAdapter();
        adapter.removeDevice(adapter.findDevice(Installation.getInstallationId(host.app)));
        AppHost.waitFor(() -> !AppHost.texts(main).contains(thisPhone));
    }

    /** The shown view of the type, or the shown list whose adapter is of the type. */
    private static View find(View view, Class<?> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view) || view instanceof RecyclerView && type.isInstance(((RecyclerView) view).getAdapter())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
