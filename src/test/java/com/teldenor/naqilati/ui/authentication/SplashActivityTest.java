/*
 * Robolectric tests of the splash's routing. A first run goes to the language picker, then to the
 * intro, then to login, and a stored session goes to the main screen with a refreshed token. An
 * inactive account or an offline backend keeps the splash open with an alert. routeFromSplash
 * starts a splash and checks its layout. It then waits for the started activity, requires the
 * splash to be finishing, and returns the started activity's class name.
 */
package com.teldenor.naqilati.ui.authentication;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.firstRunDone;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.TestSupport;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.authentication.splash.SplashActivity;
import com.teldenor.naqilati.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String routeFromSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof RelativeLayout); // activity_splash
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Every successful route ends the splash.
        assertTrue(splash.get().isFinishing());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToTheLanguageScreen() {
        assertTrue(routeFromSplash().endsWith(".LanguageActivity"));
    }

    @Test
    public void chosenLanguageGoesToTheIntroThenLogin() {
        // The language is chosen but the intro has not been seen.
        Utils.setValue(app(), "IS_SELECTED_LANGUAGE", true);
        assertTrue(routeFromSplash().endsWith(".IntroActivity"));
        // Once the intro flags are set too, the next splash goes to login.
        firstRunDone();
        assertTrue(routeFromSplash().endsWith(".LoginActivity"));
    }

    @Test
    public void validSessionGoesToMainWithTheRefreshedUser() {
        // signIn stores a verified session, which the splash refreshes before going on.
        VerifyResponse user = signIn("Sara");
        assertTrue(routeFromSplash().endsWith(".MainActivity"));
        assertEquals(user.UserId, VerifyResponse.loadUser(app()).UserId);
        // The user is the same but the token differs, so the stored session was replaced by the
        // refreshed one.
        assertFalse(VerifyResponse.loadUser(app()).access_token.equals(user.access_token));
    }

    @Test
    public void inactiveAccountStaysOnTheSplashWithItsAlert() {
        VerifyResponse user = signIn("Omar");
        // The account is switched off at the backend after sign-in, so the splash's session check
        // reports it as inactive.
        backend().setActive(user.PhoneNumber, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String inactive = splash.getString(R.string.the_account_is_inactive);
        // The inactive alert is shown, nothing is started, and the splash stays open.
        waitFor(() -> shows(splash, inactive));
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void networkFailureStaysOnTheSplashWithTheError() {
        // The backend is shared by all tests, so finally brings it back online whatever happens.
        backend().setOffline(true);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits until the window shows more than one text, then checks that the alert title is
            // among them.
            waitFor(() -> TestSupport.texts(splash).size() > 1);
            assertTrue(shows(splash, splash.getString(R.string.alert)));
            assertNull(nextStarted());
        } finally {
            backend().setOffline(false);
        }
    }
}
