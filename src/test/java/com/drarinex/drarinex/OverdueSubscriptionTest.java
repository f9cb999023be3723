package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.DBOpenHelper;
import com.drarinex.drarinex.activities.OverdueActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An overdue subscription shows the banner on the main screen; it opens the overdue screen, which says so
 * and whose payment button opens the service's subscription page, and coming back paid closes the overdue screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OverdueSubscriptionTest {
    private static final String EMAIL = "late.payer@example.com";

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void anOverdueAccountIsLedToThePaymentPageAndLetGoOncePaid() {
        host.signUp(EMAIL, "Secret-pass1");
        // The first start keeps the account; a later start checks the plan of the account it keeps.
        AppHost.waitFor(() -> new DBAdapter(OpenHelperManager.getHelper(host.app, DBOpenHelper.class)).getProfileByEmail(EMAIL) != null);
        host.server.setSubscription(EMAIL, "overdue");
        // A start checks the account once a day: the first start's check, if it came after the account was kept, was a day ago.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putLong("pastDueCheckTime", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).commit();
        host.relaunch();
        ActivityController<MainActivity> main = host.mainActivity;
        AppHost.waitFor(() -> AppHost.visible(main.get(), R.id.account_status_layout));
        assertTrue(AppHost.contrast(main.get().findViewById(R.id.account_status_text)) >= 3); // the banner's text reads on it
        ViewGroup bar = main.get().findViewById(R.id.action_bar); // and the title on the action bar's same colour
        assertTrue(AppHost.contrast((TextView) AppHost.find(bar, main.get().getSupportActionBar().getTitle().toString())) >= 3);
        main.get().findViewById(R.id.account_status_layout).performClick();
        Intent overdueIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(OverdueActivity.class.getName(), overdueIntent.getComponent().getClassName());

        Activity overdue = Robolectric.buildActivity(OverdueActivity.class, overdueIntent).setup().get();
        AppHost.waitFor(() -> AppHost.texts(overdue).containsAll(List.of("AppCompatTextView \"Payment overdue\"",
                "LoadingButton \"Update payment info\"", "AppCompatTextView \"Contact us\"")));
        overdue.findViewById(R.id.update_payment_info).performClick();
        AppHost.waitFor(() -> shadowOf(overdue).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(overdue).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(host.server.getBaseUrl() + "pages/subscription"));
        assertFalse(overdue.isFinishing());

        host.server.setSubscription(EMAIL, "active");
        shadowOf(overdue).receiveResult(page, Activity.RESULT_CANCELED, null);
        AppHost.waitFor(overdue::isFinishing);
    }
}
