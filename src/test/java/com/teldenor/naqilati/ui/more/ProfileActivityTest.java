/*
 * Drives ProfileActivity under Robolectric against the backend: the screen loads the signed-in
 * user's profile, shows its fields, and on update checks name, mobile and email before sending the
 * changes. signedInUser hands back the backend's stored user object, and the tests change it in
 * place. The values the screen loads and the values it saves are therefore both read from that one
 * object. loaded waits until the full-name field shows an expected name, which is how each test
 * knows the server copy has arrived.
 */
package com.teldenor.naqilati.ui.more;

import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * A signed-in user whose number the backend holds as the app's login sends it, with the 962
     * country code.
     */
    private JsonObject signedInUser(String name) {
        VerifyResponse user = signIn(name);
        // This object is the backend's own copy, so the 962 prefix added here is what the screen
        // loads.
        JsonObject stored = backend().user(user.PhoneNumber);
        stored.addProperty("PhoneNumber", "962" + user.PhoneNumber);
        return stored;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }

    private static void type(ProfileActivity profile, int id, String text) {
        ((EditText) profile.findViewById(id)).setText(text);
    }

    /**
     * Waits on the name field because it holds the expected name only once the profile has loaded,
     * and the same wait detects a reload.
     */
    private static ProfileActivity loaded(ActivityController<ProfileActivity> controller, String name) {
        waitFor(() -> text(controller.get(), R.id.edtFullName).equals(name));
        return controller.get();
    }

    @Test
    public void editedProfileIsSavedAndTheScreenCloses() {
        JsonObject user = signedInUser("Sara");
        String phone = user.get("PhoneNumber").getAsString();
        user.addProperty("DateOfBirth", "1990-03-05 12:00:00");
        ProfileActivity profile = loaded(Robolectric.buildActivity(ProfileActivity.class).setup(), "Sara");
        // The screen drops the first 3 characters, the 962 prefix, and shows the rest of the
        // number.
        assertEquals(phone.substring(3), text(profile, R.id.edtMobileNumber));
        // The stored 1990-03-05 12:00:00 appears as 05/03/1990, day first and without the time.
        assertEquals("05/03/1990", text(profile, R.id.edtDOB));
        // With no Gender set by this test, the screen selects 2; tapping cvMale below saves 1.
        assertEquals(2, profile.getSelectedGender());

        type(profile, R.id.edtFullName, "Sara Haddad");
        type(profile, R.id.edtEmail, "sara@example.com");
        profile.findViewById(R.id.cvMale).performClick();
        long now = SystemClock.uptimeMillis();
        // A touch-down on the date field opens a DatePickerDialog, which is then read back as the
        // latest dialog.
        profile.findViewById(R.id.edtDOB).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so APRIL selects month 4, shown as 20/04/1991.
        picker.updateDate(1991, Calendar.APRIL, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's callback, which fills in the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20/04/1991", text(profile, R.id.edtDOB));
        profile.findViewById(R.id.updateBtn).performClick();

        waitFor(() -> shows(profile, profile.getString(R.string.profile_updated_successfully)));
        waitFor(profile::isFinishing);
        JsonObject saved = backend().user(phone);
        assertEquals("Sara Haddad", saved.get("FullName").getAsString());
        assertEquals("sara@example.com", saved.get("Email").getAsString());
        assertEquals(1, saved.get("Gender").getAsInt());
        // The date is sent back as year-month-day with a midnight time.
        assertEquals("1991-04-20 00:00:00", saved.get("DateOfBirth").getAsString());
    }

    @Test
    public void storedGenderIsShownAndReturningReloadsTheServerCopy() {
        JsonObject user = signedInUser("Omar");
        user.addProperty("Gender", 1);
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = loaded(controller, "Omar");
        assertEquals(1, profile.getSelectedGender());

        type(profile, R.id.edtFullName, "Not saved");
        user.addProperty("FullName", "Omar Saleh");
        // Restarting after the server copy has changed must reload it, overwriting the unsaved Not
        // saved text.
        controller.pause().stop().restart().start().resume();
        loaded(controller, "Omar Saleh");
    }

    @Test
    public void missingNameMobileOrEmailIsRefusedInThatOrder() {
        JsonObject user = signedInUser("Lina");
        String phone = user.get("PhoneNumber").getAsString();
        ProfileActivity profile = loaded(Robolectric.buildActivity(ProfileActivity.class).setup(), "Lina");

        // The name is checked first, so the empty mobile number is not reported.
        type(profile, R.id.edtFullName, "");
        type(profile, R.id.edtMobileNumber, "");
        profile.findViewById(R.id.updateBtn).performClick();
        assertTrue(shows(profile, profile.getString(R.string.enter_name_first)));

        type(profile, R.id.edtFullName, "Lina K");
        // 79123 is refused as a mobile number even though the field is not empty.
        type(profile, R.id.edtMobileNumber, "79123");
        profile.findViewById(R.id.updateBtn).performClick();
        assertTrue(shows(profile, profile.getString(R.string.enter_mobile_first)));

        // Restoring the loaded number makes the empty email the next refusal.
        type(profile, R.id.edtMobileNumber, phone.substring(3));
        type(profile, R.id.edtEmail, "");
        profile.findViewById(R.id.updateBtn).performClick();
        assertTrue(shows(profile, profile.getString(R.string.enter_email_first)));

        assertFalse(profile.isFinishing());
    }

    @Test
    public void serverRefusalIsShownAndTheScreenStays() {
        JsonObject user = signedInUser("Hana");
        ProfileActivity profile = loaded(Robolectric.buildActivity(ProfileActivity.class).setup(), "Hana");
        // A name of spaces passes the screen's own check, and the server's answer, Enter your
        // name, is what gets shown.
        type(profile, R.id.edtFullName, "   ");
        type(profile, R.id.edtEmail, "hana@example.com");
        profile.findViewById(R.id.updateBtn).performClick();

        waitFor(() -> shows(profile, "Enter your name"));
        assertFalse(profile.isFinishing());
        // The backend copy keeps the old name and its empty Email.
        assertEquals("Hana", user.get("FullName").getAsString());
        assertEquals("", user.get("Email").getAsString());
    }

    @Test
    public void failedNetworkIsAlertedAndNothingIsSaved() {
        JsonObject user = signedInUser("Rana");
        ProfileActivity profile = loaded(Robolectric.buildActivity(ProfileActivity.class).setup(), "Rana");
        type(profile, R.id.edtFullName, "Rana Ali");
        type(profile, R.id.edtEmail, "rana@example.com");
        // The finally block brings the backend back online even if the wait fails.
        backend().setOffline(true);
        try {
            profile.findViewById(R.id.updateBtn).performClick();
            waitFor(() -> shows(profile, profile.getString(R.string.alert)));
        } finally {
            backend().setOffline(false);
        }
        assertFalse(profile.isFinishing());
        // The name stored before the offline tap is unchanged.
        assertEquals("Rana", user.get("FullName").getAsString());
    }
}
