package com.drarinex.drarinex.ui.camera.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.stub.camera.LanCamera;
import com.google.gson.JsonObject;
import com.drarinex.ui_component.card.CameraCard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A camera's settings that reach the camera itself on the Wi-Fi network (a LanCamera stand-in the account already
 * has): its setup information (job 23) and its own password (job 27).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOnWifiSettingsTest {
    @Rule
    public final AppHost host = new AppHost();

    private LanCamera camera;
    private JsonObject added;
    private MainActivity main;

    /** The account has the camera "Hall" (added from the user's other phone) with its credentials; the app starts. */
    private void haveCamera() throws Exception {
        camera = host.camera("0A0D5E00C023", "111A2B3C4D5E6F702323", "FI9900P", true);
        camera.setAccount("admin", "cam-pass");
        host.signUp("settings.on.wifi@example.com", "Secret-pass1");
        added = host.cloud("POST", "cameras", "{\"name\":\"Hall\",\"mac_address\":\"" + camera.mac
                + "\",\"manufacturer\":\"Drarinex\",\"model\":\"FI9900P\",\"local_ip\":\"" + camera.ip
                + "\",\"local_port\":\"88\",\"meta\":{\"p2p_uid\":\"" + camera.uid + "\"}}").getAsJsonObject();
        host.cloud("PUT", "cameras/" + added.get("_id").getAsString() + "/credentials", "{\"username\":\"admin\",\"password\":\"cam-pass\"}");
        main = host.relaunch();
    }

    /** From the camera's card: its settings, then the row of that title. */
    private Activity openSetting(int title) throws Exception {
        card(main, "Hall").findViewById(R.id.setting).performClick();
        Activity settings = host.open(main);
        String row = settings.getString(title);
        String detail = settings.getString(R.string.pref_category_camera_detail);
        AppHost.waitFor(() -> AppHost.texts(settings).contains("AppCompatTextView \"" + detail + "\""));
        RecyclerView table = (RecyclerView) row(settings, detail).getParent();
        for (int i = 0; i < 10 && !AppHost.texts(settings).contains("AppCompatTextView \"" + row + "\""); i++) {
            table.scrollBy(0, table.getHeight() / 2);
            AppHost.idle();
        }
        row(settings, row).performClick();
        return settings;
    }

    @Test
    public void setupInfoFindsTheCameraOnTheWifiAndShowsItsAddressAndFtpAccount() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.camera_settings_setup);

        String link = "http://" + camera.ip + ":" + LanCamera.WEB_PORT;
        AppHost.waitFor(() -> AppHost.visible(settings, R.id.deviceLinkButton)
                && link.equals(((TextView) settings.findViewById(R.id.deviceLinkButton)).getText().toString()), 60);
        JsonObject ftp = added.getAsJsonObject("ftp");
        AppHost.waitFor(() -> ftp.get("host").getAsString().equals(((TextView) settings.findViewById(R.id.hostButton)).getText().toString()));
        assertEquals(ftp.get("username").getAsString(), ((TextView) settings.findViewById(R.id.usernameButton)).getText().toString());
    }

    @Test
    public void changingTheCameraPasswordChangesItOnTheCameraAndInTheCloud() throws Exception {
        haveCamera();
        Activity settings = openSetting(R.string.change_pwd_view_title);

        AppHost.waitFor(() -> AppHost.visible(settings, R.id.et_current_new_pwd));
        ((EditText) settings.findViewById(R.id.et_current_new_pwd)).setText("new-cam-pass");
        ((EditText) settings.findViewById(R.id.et_current_confirm_pwd)).setText("new-cam-pass");
        settings.findViewById(R.id.bn_fragment_changepwd_continue).performClick();

        AppHost.waitFor(() -> "new-cam-pass".equals(camera.password()), 60);
        AppHost.waitFor(() -> {
            try {
                return "new-cam-pass".equals(host.cloud("GET", "cameras/" + added.get("_id").getAsString() + "/credentials", null)
                        .getAsJsonObject().getAsJsonObject("credential").get("password").getAsString());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static CameraCard card(MainActivity main, String name) {
        CameraCard card = find(main.findViewById(R.id.internal_list), CameraCard.class, name);
        if (card == null) throw new AssertionError("no card " + name + " in " + AppHost.texts(main));
        return card;
    }

    /** The list row (the row view under the list) holding this text. */
    private static View row(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), View.class, text);
        if (row == null) throw new AssertionError("no row " + text + " in " + AppHost.texts(activity));
        return row;
    }

    /** The innermost view of the type whose texts include the given one; for View, the list item holding it. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        boolean holds = AppHost.textsOf(view).contains("AppCompatTextView \"" + text + "\"");
        boolean item = view.getParent() instanceof RecyclerView;
        return holds && type.isInstance(view) && (type != View.class || item) ? type.cast(view) : null;
    }
}
