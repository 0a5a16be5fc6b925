/*
 * Robolectric tests of the language picker. Each test starts the picker and taps one language
 * button. It then checks the saved USER_LANGUAGE and IS_SELECTED_LANGUAGE, that the picker
 * finishes, and that the intro it starts shows texts in the chosen language. The in helper
 * resolves a string for a given locale through a configuration context, so the expected texts
 * don't depend on the app's current locale.
 */
package com.teldenor.naqilati.ui.authentication;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.authentication.language.LanguageActivity;
import com.teldenor.naqilati.ui.authentication.onboarding.IntroActivity;
import com.teldenor.naqilati.utilities.Utils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** A string of the app's resources in the given language, whatever the current one is. */
    private static String in(String language, int id) {
        // Copies the current configuration so only the locale differs, and leaves the app's own
        // configuration unchanged.
        Configuration configuration = new Configuration(app().getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return app().createConfigurationContext(configuration).getString(id);
    }

    @Test
    public void arabicIsSavedAppliedAndTheIntroFollowsInArabic() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // With nothing saved, the picker shows its English prompt.
        assertTrue(shows(language, in("en", R.string.choose_language)));
        language.findViewById(R.id.btnArabic).performClick();

        assertEquals("ar", Utils.getValue(app(), "USER_LANGUAGE", ""));
        assertTrue(Utils.getValue(app(), "IS_SELECTED_LANGUAGE", false));
        // Arabic is also applied to the app's resources, not only stored.
        assertEquals("ar", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(language.isFinishing());
        Activity intro = startNext();
        assertTrue(intro instanceof IntroActivity);
        // The intro is built after the choice and shows the Arabic onboarding title and next
        // button.
        assertTrue(shows(intro, in("ar", R.string.title_on_boarding_1)));
        assertTrue(shows(intro, in("ar", R.string.next)));
    }

    @Test
    public void englishReplacesAnEarlierArabicChoice() {
        // An earlier Arabic choice makes the picker itself open in Arabic.
        Utils.setValue(app(), "USER_LANGUAGE", "ar");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(shows(language, in("ar", R.string.choose_language)));
        language.findViewById(R.id.btnEnglish).performClick();

        // English overwrites the stored ar.
        assertEquals("en", Utils.getValue(app(), "USER_LANGUAGE", ""));
        assertTrue(Utils.getValue(app(), "IS_SELECTED_LANGUAGE", false));
        assertTrue(language.isFinishing());
        Activity intro = startNext();
        assertTrue(shows(intro, in("en", R.string.title_on_boarding_1)));
    }
}
