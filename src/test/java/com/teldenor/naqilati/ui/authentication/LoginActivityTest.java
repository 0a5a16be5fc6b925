/*
 * Robolectric tests of the login screen against the in-process backend. Valid input registers the
 * user and opens verification, invalid input is refused before any request is sent, and a server
 * refusal is shown on the screen. The terms link shows the text from the stored config. login sets
 * the first-run flags and starts the screen, and enter fills in the phone and name and taps login.
 * Backend answers arrive on the main looper, so the tests wait with waitFor. Numbers reach the
 * backend with 962 in front of the nine digits typed.
 */
package com.teldenor.naqilati.ui.authentication;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.firstRunDone;
import static com.teldenor.naqilati.TestSupport.newPhone;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.startNext;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.Config;
import com.teldenor.naqilati.ui.authentication.login.LoginActivity;
import com.teldenor.naqilati.ui.authentication.splash.SplashActivity;
import com.teldenor.naqilati.ui.authentication.terms.TermsActivity;
import com.teldenor.naqilati.ui.authentication.verification.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity login() {
        firstRunDone();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void enter(Activity login, String phone, String name) {
        ((EditText) login.findViewById(R.id.edtMobileNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.edtFullName)).setText(name);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void phoneAndNameOpenTheVerificationScreenWithTheirExtras() {
        LoginActivity login = login();
        String phone = newPhone();
        enter(login, phone, "Layla Haddad");
        Intent[] next = new Intent[1];
        // The one-slot array holds the intent found inside the lambda, and the wait ends at the
        // first started activity.
        waitFor(() -> (next[0] = nextStarted()) != null);

        // Registration reached the backend under the prefixed number, with the typed name, and a
        // code was issued.
        JsonObject user = backend().user("962" + phone);
        assertNotNull(user);
        assertEquals("Layla Haddad", user.get("FullName").getAsString());
        assertNotNull(backend().lastCode("962" + phone));
        assertEquals(VerificationActivity.class.getName(), next[0].getComponent().getClassName());
        // The extras carry the backend's user id, the prefixed number and the name to the
        // verification screen.
        assertEquals(user.get("Id").getAsString(), next[0].getStringExtra("PASSED_USER_ID"));
        assertEquals("962" + phone, next[0].getStringExtra("PASSED_MOBILE_NUMBER"));
        assertEquals("Layla Haddad", next[0].getStringExtra("PASSED_USER_NAME"));
        // Login stays open beneath verification.
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachMissingOrShortFieldShowsItsAlertAndSendsNothing() {
        LoginActivity login = login();
        String phone = newPhone();
        // An empty phone, then an empty name, then an eight-digit phone each show their own alert.
        enter(login, "", "Layla");
        assertTrue(shows(login, login.getString(R.string.enter_mobile_first)));
        enter(login, phone, "");
        assertTrue(shows(login, login.getString(R.string.enter_name_first)));
        // A number one digit short counts as a missing number, and the name alert does not come
        // up.
        enter(login, phone.substring(1), "Layla");
        assertTrue(shows(login, login.getString(R.string.enter_mobile_first)));
        assertFalse(shows(login, login.getString(R.string.enter_name_first)));

        // Neither number reached the backend, and no screen was started.
        assertNull(backend().user("962" + phone));
        assertNull(backend().user("962" + phone.substring(1)));
        assertNull(nextStarted());
    }

    @Test
    public void aRefusalFromTheServerShowsItsMessageAndStays() {
        LoginActivity login = login();
        String phone = newPhone();
        // A name made only of spaces passes the screen's own check but is refused by the backend,
        // whose message is then shown.
        enter(login, phone, "   ");
        waitFor(() -> shows(login, "Enter your mobile number and name"));
        assertNull(backend().user("962" + phone));
        assertNull(nextStarted());
    }

    @Test
    public void termsLinkShowsTheTermsFromTheConfig() {
        firstRunDone();
        // The splash loads the config and routes to login, and the test waits for both the route
        // and the stored config.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // Testing next[0] != null first keeps an intent already found, because nextStarted takes
        // it off the queue.
        waitFor(() -> next[0] != null || (next[0] = nextStarted()) != null);
        // The config lands in the default preferences under config, and login is built only once
        // it is there.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app()).contains("config"));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Login is built with the splash's own intent, as the system would start it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();

        login.findViewById(R.id.tvTerms).performClick();
        assertFalse(login.isFinishing());
        Activity terms = startNext();
        assertTrue(terms instanceof TermsActivity);
        // The expected terms come from the stored config's English text.
        String text = Config.loadConfig(app()).configString.EnglishTermsAndConditions;
        assertNotNull(text);
        assertTrue(shows(terms, terms.getString(R.string.terms_conditions)));
        assertTrue(shows(terms, text));
    }
}
