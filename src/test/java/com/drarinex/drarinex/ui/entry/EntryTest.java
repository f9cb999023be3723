package com.drarinex.drarinex.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.drarinex.drarinex.AppHost;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.WebPageActivity;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.widgets.PasswordEditText;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The entry screens the launcher activity shows, against the cloud stand-in: sign in and the
 * next launch, Smart Lock's saved passwords signing in, a forgotten password mailed and changed on
 * sign-in, the sign-up form's checks and its terms link. Each screen's own check of a harmless mistake is tried once.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void signInChecksTheFormAndTheNextLaunchGoesStraightToTheMainScreen() throws Exception {
        host.cloud("POST", "account", "{\"email\":\"ann@example.com\",\"password\":\"Secret-pass1\"}");
        Activity splash = signInScreen();

        fill(splash, "", "Secret-pass1", R.id.continue_button);
        assertShown(splash, R.string.login_email_error);
        fill(splash, "ann@example.com", "wrong-pass", R.id.continue_button);
        AppHost.waitFor(() -> shown(splash, R.string.invalid_credential_text));
        assertEquals("", password(splash).getText().toString());

        fill(splash, "ann@example.com", "Secret-pass1", R.id.continue_button);
        assertNotNull(host.mainAfter(splash));
        assertNotNull(host.app.appSettings.getDrarinexAccessToken());
        // The stored token signs the user in on the next launch, without the sign-in screen.
        assertNotNull(host.relaunch());
        // Smart Lock: on a new install (no token) the one password it kept from the sign-in signs in, without the form.
        host.app.appSettings.setDrarinexAccessToken(null);
        assertNotNull(host.relaunch());
        assertEquals("ann@example.com", host.app.appSettings.getUsername());
    }

    @Test
    public void smartLockSignsInWithTheSavedPasswordOrTheOneChosenAfterSignOut() throws Exception {
        host.cloud("POST", "account", "{\"email\":\"ann@example.com\",\"password\":\"Secret-pass1\"}");
        MainActivity main = host.signUp("bob@example.com", "Secret-pass2");
        // Signing out turns auto sign-in off: the chooser offers the saved account; dismissed, the form shows.
        AppHost.click(main, "More");
        shadowOf(main).getNextStartedActivity(); // the Alarms page laid out beside it asks for location: left unanswered
        shadowOf(main).clickMenuItem(R.id.action_main_menu_logout);
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Activity splash = host.open(main);
        AppHost.waitFor(() -> !PlayServices.chooserAccounts(splash).isEmpty());
        assertEquals(Arrays.asList("bob@example.com"), PlayServices.chooserAccounts(splash));
        PlayServices.choose(splash, null);
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.continue_button));
        fill(splash, "ann@example.com", "Secret-pass1", R.id.continue_button);
        host.mainAfter(splash);

        // A new install (no token): the chooser offers both saved passwords and the one picked signs in.
        host.app.appSettings.setDrarinexAccessToken(null);
        Activity launched = host.launch();
        AppHost.waitFor(() -> PlayServices.chooserAccounts(launched).size() == 2);
        PlayServices.choose(launched, "ann@example.com");
        assertNotNull(host.mainAfter(launched));
        assertEquals("ann@example.com", host.app.appSettings.getUsername());
    }

    @Test
    public void forgottenPasswordIsMailedAndMustBeChangedOnSignIn() throws Exception {
        host.cloud("POST", "account", "{\"email\":\"ann@example.com\",\"password\":\"Old-pass1\"}");
        Activity splash = signInScreen();
        splash.findViewById(R.id.forgot_button).performClick();
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.reset_button));

        enter(splash, R.id.reset_email_text, "bob@example.com", R.id.reset_button);
        AppHost.waitFor(() -> shown(splash, R.string.unregistered_email_text));
        assertTrue(host.server.outbox("bob@example.com").isEmpty());
        AppHost.waitFor(() -> !shown(splash, R.string.unregistered_email_text)); // read before another try, not queued behind

        enter(splash, R.id.reset_email_text, "ann@example.com", R.id.reset_button);
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.continue_button));
        AppHost.waitFor(() -> AppHost.texts(splash).toString().contains(splash.getString(R.string.reset_password_toast, "ann@example.com")));
        List<JsonObject> mail = host.server.outbox("ann@example.com");
        assertEquals(1, mail.size());
        String text = mail.get(0).get("text").getAsString();
        String temporary = text.substring(text.lastIndexOf(' ') + 1);

        // The temporary password signs in to the forced change of password.
        fill(splash, "ann@example.com", temporary, R.id.continue_button);
        AppHost.waitFor(() -> shown(splash, R.string.changePasswordTitle));
        AppHost.show("change password", splash);
        assertShown(splash, "Enter a new password for ann@example.com.");
        assertEquals(splash.getString(R.string.save), ((TextView) splash.findViewById(R.id.continue_button)).getText().toString());
        assertPasswordAndSaveOnScreen(splash);
        assertFalse(AppHost.visible(splash, R.id.note_box)); // no note box before a note
        splash.findViewById(R.id.continue_button).performClick();
        AppHost.idle();
        assertShown(splash, R.string.ERROR_TITLE_OOPS);
        assertPasswordAndSaveOnScreen(splash); // the empty-password note above them
        assertTrue(AppHost.onScreen(splash.findViewById(R.id.note_box)));
        splash.findViewById(R.id.exit_note_button).performClick();
        AppHost.idle();
        assertFalse(AppHost.visible(splash, R.id.note_box));
        password(splash).setText("New-pass2");
        splash.findViewById(R.id.continue_button).performClick();
        assertNotNull(host.mainAfter(splash));
        assertNotNull(host.cloud("POST", "account/login", "{\"email\":\"ann@example.com\",\"password\":\"New-pass2\"}"));
    }

    @Test
    public void signUpRefusesABadAddressAndOpensTheTerms() throws Exception {
        Activity splash = signInScreen();
        splash.findViewById(R.id.interested_button_layout).performClick();
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.terms_conditions_privacy));
        AppHost.show("sign up", splash);

        fill(splash, "ann@example", "Secret-pass1", R.id.continue_button);
        assertShown(splash, R.string.login_email_error_invalid);

        TextView terms = splash.findViewById(R.id.terms_conditions_privacy);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan termsLink = null;
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(splash.getString(R.string.ACCOUNT_TERMS))) {
                termsLink = span;
            }
        }
        termsLink.onClick(terms);
        AppHost.idle();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, web).setup().get();
        AppHost.idle();
        assertEquals(splash.getString(R.string.ACCOUNT_TERMS), page.getTitle().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/terms"));
    }

    private Activity signInScreen() {
        Activity splash = host.launch();
        AppHost.waitFor(() -> AppHost.visible(splash, R.id.continue_button));
        return splash;
    }

    private static void fill(Activity splash, String email, String password, int button) {
        password(splash).setText(password);
        enter(splash, R.id.email_text, email, button);
    }

    private static void enter(Activity splash, int field, String text, int button) {
        ((TextView) splash.findViewById(field)).setText(text);
        splash.findViewById(button).performClick();
        AppHost.idle();
    }

    private static TextView password(Activity splash) {
        return ((PasswordEditText) splash.findViewById(R.id.edit_password)).getPasswordText();
    }

    private static void assertPasswordAndSaveOnScreen(Activity splash) {
        assertTrue(AppHost.onScreen(splash.findViewById(R.id.edit_password)));
        assertTrue(AppHost.onScreen(splash.findViewById(R.id.continue_button)));
    }

    private static boolean shown(Activity activity, int text) {
        return AppHost.texts(activity).toString().contains(activity.getString(text));
    }

    private static void assertShown(Activity activity, int text) {
        assertShown(activity, activity.getString(text));
    }

    private static void assertShown(Activity activity, String text) {
        assertTrue(AppHost.texts(activity) + " shows " + text, AppHost.texts(activity).toString().contains(text));
    }
}
