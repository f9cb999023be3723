package com.drarinex.drarinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user invites a friend by email; the cloud mails the invite, a bad address gets the app's message. */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void invitesAFriendAndRejectsABadAddress() {
        host.signUp("ann@example.com", "Secret-pass1");
        ReferFriendActivity refer = Robolectric.buildActivity(ReferFriendActivity.class).setup().get();
        AppHost.show("refer", refer);
        EditText email = refer.findViewById(R.id.email_edit_text);

        email.setText("bob at example");
        refer.findViewById(R.id.send_invitation).performClick();
        AppHost.idle();
        AppHost.show("refer", refer);
        assertTrue(AppHost.texts(refer).toString().contains(refer.getString(R.string.ACCOUNT_EMAIL_ADDRESS_INVALID)));
        assertTrue(host.server.outbox("bob at example").isEmpty());

        email.setText("bob@example.com");
        refer.findViewById(R.id.send_invitation).performClick();
        AppHost.waitFor(() -> AppHost.texts(refer).toString().contains(refer.getString(R.string.FEATURES_REFERRAL_SUCCESS_TITLE)));
        AppHost.show("refer", refer);
        assertEquals(1, host.server.outbox("bob@example.com").size());
        assertTrue(host.server.outbox("bob@example.com").get(0).get("text").getAsString().contains("ann@example.com"));
    }
}
