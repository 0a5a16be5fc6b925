/*
 * Robolectric tests of the settings screen. The notifications switch writes its state to the
 * stored preference, and a newly built screen reads it back. Tapping the language label stores the
 * other language and restarts the app at the splash screen in a new, cleared task. switchLanguage
 * checks that restart and builds the splash from its intent, so the language test can check
 * resources resolved in the new locale as it flips from English to Arabic and back.
 */
package com.teldenor.naqilati.ui.more;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.authentication.splash.SplashActivity;
import com.teldenor.naqilati.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Builds a new settings activity through its whole create/start/resume setup, so each call
     * reads the stored preferences again.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the shown language and follows the restart; the splash screen it lands on. */
    private static Activity switchLanguage(SettingsActivity settings) {
        settings.findViewById(R.id.tvSelectedLanguage).performClick();
        // The tapped screen must finish itself rather than stay under the restarted task.
        assertTrue(settings.isFinishing());
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // In a cleared task: no screen of the old language stays behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
    }

    @Test
    public void turnedOffNotificationsStayOff() {
        signIn("Sara");
        SettingsActivity settings = open();
        CompoundButton toggle = settings.findViewById(R.id.switchNotifications);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(Utils.getValue(app(), "IS_NOTIFICATIONS_ENABLED", true));
        // A second, newly built screen shows the switch off, so the state comes from the stored
        // value and not from the tapped view.
        assertFalse(((CompoundButton) open().findViewById(R.id.switchNotifications)).isChecked());
    }

    @Test
    public void languageTapRestartsAtTheSplashInTheOtherLanguage() {
        signIn("Sara");
        SettingsActivity english = open();
        assertTrue(shows(english, "English"));

        Activity splash = switchLanguage(english);
        assertEquals("ar", Utils.getValue(app(), "USER_LANGUAGE", ""));
        assertEquals("ar", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("الإعدادات", splash.getString(R.string.settings));
        // Waits until the splash either starts its next screen or finishes, so its pending work is
        // done before the next settings screen is built.
        waitFor(() -> nextStarted() != null || splash.isFinishing());

        // Opened after the switch, this screen must show the Arabic language label and the Arabic
        // value of R.string.settings; tapping it stores "en" again.
        SettingsActivity arabic = open();
        assertTrue(shows(arabic, "العربية"));
        assertTrue(shows(arabic, "الإعدادات"));
        Activity back = switchLanguage(arabic);
        assertEquals("en", Utils.getValue(app(), "USER_LANGUAGE", ""));
        assertEquals("Settings", back.getString(R.string.settings));
    }
}
