/*
 * Robolectric tests that the terms and privacy screens show the texts that the test backend serves
 * in its configuration. Each test signs a user in and runs the splash screen until the
 * configuration is stored in default shared preferences. It then compares what each screen shows
 * with the same keys, which served fetches straight from the backend. The English test reaches
 * both screens through the main screen's More tab. The Arabic test sets the app language first and
 * builds the two screens directly.
 */
package com.teldenor.naqilati.ui.authentication;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.startNext;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.authentication.splash.SplashActivity;
import com.teldenor.naqilati.ui.authentication.terms.TermsActivity;
import com.teldenor.naqilati.ui.main.MainActivity;
import com.teldenor.naqilati.ui.more.PrivacyActivity;
import com.teldenor.naqilati.utilities.Utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsAndPrivacyTest {

    /** A text of the configuration that the backend serves (ConfigString section). */
    private static String served(String key) {
        // Fetches the configuration with a plain OkHttp call outside the app, so the expected text
        // comes from the backend and not from what the app stored.
        Request request = new Request.Builder().url(backend().url() + "Configuration/Get").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            // A missing key makes get return null, so getAsString throws and the test fails.
            return body.getAsJsonObject("Data").getAsJsonObject("ConfigString").get(key).getAsString();
        } catch (IOException e) {
            // A network failure becomes an AssertionError that carries the cause, so the test
            // fails without needing a throws clause.
            throw new AssertionError(e);
        }
    }

    /** Runs the splash of a signed-in user until it has saved the config; the main screen it opens. */
    private static Intent splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // next[0] is assigned only while it is still null, so a captured intent is kept and
        // nextStarted is not called again.
        waitFor(() -> next[0] != null || (next[0] = nextStarted()) != null);
        // The next screen can be started before the config is written, so this second wait means
        // callers always see the stored config.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app()).contains("config"));
        // A signed-in user is expected to go to the main screen; the returned intent is then used
        // to build MainActivity the way the splash launched it.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text exactly.
     * contentEquals compares against the CharSequence, so styled text also matches. Returns null
     * when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the More menu's row with this title; the row (not its title) takes the tap. */
    private static Activity openFromMore(Activity main, int title) {
        View row = withText(main.getWindow().getDecorView(), main.getString(title));
        if (row == null) {
            fail("no More row " + main.getString(title));
        }
        // Climbs from the matched title to the view whose parent is the RecyclerView, which is the
        // row's item view.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return startNext();
    }

    @Test
    public void moreMenuShowsTheConfigsTermsAndPrivacyPolicy() {
        signIn("Huda");
        Activity main = Robolectric.buildActivity(MainActivity.class, splash()).setup().get();
        main.findViewById(R.id.nav_more).performClick();
        // Idling the main looper lets the tab switch and the More list layout finish before rows
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();

        Activity terms = openFromMore(main, R.string.terms_conditions);
        assertTrue(terms instanceof TermsActivity);
        assertTrue(shows(terms, served("EnglishTermsAndConditions")));
        Activity privacy = openFromMore(main, R.string.privacy_policy);
        assertTrue(privacy instanceof PrivacyActivity);
        assertTrue(shows(privacy, privacy.getString(R.string.privacy_policy)));
        assertTrue(shows(privacy, served("EnglishPrivacyPolicy")));
    }

    @Test
    public void inArabicBothScreensShowTheArabicTexts() {
        signIn("Huda");
        // The language is set before the splash stores the config. The screens are then built
        // without an intent and must pick the Arabic keys.
        Utils.setValue(app(), "USER_LANGUAGE", "ar");
        splash();

        Activity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertTrue(shows(terms, "الشروط والأحكام"));
        assertTrue(shows(terms, served("ArabicTermsAndConditions")));
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(shows(privacy, "سياسة الخصوصية"));
        assertTrue(shows(privacy, served("ArabicPrivacyPolicy")));
    }
}
