package com.drarinex.drarinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.intents.VerifyPasswordIntent;
import com.drarinex.drarinex.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The verify-password gate, started through VerifyPasswordIntent from a screen of the signed-in app.
 * A wrong password shows the app's message and keeps the gate; the account's password passes it (a new
 * session on the cloud API stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPasswordTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void wrongPasswordIsRefusedAndTheRightOnePasses() throws Exception {
        MainActivity main = host.signUp("gate@example.com", "Secret-pass1");
        String before = host.app.appSettings.getDrarinexAccessToken();

        VerifyPasswordIntent.INSTANCE.startForResult(main.getSupportFragmentManager().getFragments().get(0), 83);
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity gate = Robolectric.buildActivity(VerifyPasswordActivity.class, next).setup().get();
        AppHost.waitFor(() -> AppHost.visible(gate, R.id.password_text));
        AppHost.show("verify password", gate);
        assertTrue(String.join("|", AppHost.texts(gate)).contains("Enter the password of gate@example.com"));
        TextView password = gate.findViewById(R.id.password_text);

        password.setText("not-my-pass");
        AppHost.click(gate, "OK");
        AppHost.waitFor(() -> String.join("|", AppHost.texts(gate)).contains("The password is incorrect."));
        assertFalse(gate.isFinishing());
        assertEquals("", password.getText().toString());

        password.setText("Secret-pass1");
        AppHost.click(gate, "OK");
        AppHost.waitFor(gate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        String after = host.app.appSettings.getDrarinexAccessToken();
        assertNotEquals(before, after);
        assertEquals(200, host.call("GET", "account", after, null).getResponseCode());
    }
}
