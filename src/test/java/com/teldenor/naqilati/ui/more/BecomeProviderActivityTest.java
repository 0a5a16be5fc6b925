/*
 * Drives BecomeProviderActivity under Robolectric. A signed-in user fills in name and email, picks
 * services in a bottom sheet, supplies a profile image and a civil ID image, and confirms. The
 * tests then check the messages shown and what the backend stored. The helpers act as the user:
 * openServicesSheet and choose work the ChooseServicesSheet, pick answers the image picker with a
 * small JPEG from the cache or with a cancel, and click taps a view. A network failure, simulated
 * by setting the backend offline, must leave the screen open and the user without the provider
 * role.
 */
package com.teldenor.naqilati.ui.more;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BecomeProviderActivityTest {

    /** Opens the services sheet and waits until its rows are laid out. */
    private static Dialog openServicesSheet(BecomeProviderActivity screen) {
        screen.findViewById(R.id.relAddServices).performClick();
        // A one-slot array carries the dialog out of the lambda, because locals captured by a
        // lambda must be effectively final.
        Dialog[] sheet = new Dialog[1];
        waitFor(() -> {
            // The sheet's dialog may not exist yet, so each poll looks it up again and accepts it
            // only once it is showing with all 4 service rows laid out.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChooseServicesSheet && ((ChooseServicesSheet) f).getDialog() != null) {
                    sheet[0] = ((ChooseServicesSheet) f).getDialog();
                    RecyclerView rows = sheet[0].findViewById(R.id.rv_services);
                    return sheet[0].isShowing() && rows.getChildCount() == 4;
                }
            }
            return false;
        });
        return sheet[0];
    }

    /** Taps the sheet's rows showing these service names (in turn), then Done. */
    private static void choose(BecomeProviderActivity screen, String... names) {
        Dialog sheet = openServicesSheet(screen);
        RecyclerView rows = sheet.findViewById(R.id.rv_services);
        for (String name : names) {
            // Every child whose tvService text equals the name is tapped, so a name given twice is
            // tapped twice and toggles back off.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i).findViewById(R.id.tvService)).getText().toString().equals(name)) {
                    rows.getChildAt(i).performClick();
                }
            }
            // Each tap can relayout the list, and waiting lets the next lookup see the updated
            // rows.
            waitFor(() -> !rows.isLayoutRequested());
        }
        // Done must have closed the sheet before the caller reads the chosen services.
        sheet.findViewById(R.id.btnDone).performClick();
        waitFor(() -> !sheet.isShowing());
    }

    /** Taps the image and answers the picker the app started, as the picker would (or cancelled). */
    private static void pick(BecomeProviderActivity screen, int imageView, boolean ok) {
        screen.findViewById(imageView).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Takes the picker intent the tap launched from Robolectric's record of activities started
        // for a result, then answers it with RESULT_OK and a file Uri, or with RESULT_CANCELED and
        // no data.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        Intent result = ok ? new Intent().setData(Uri.fromFile(smallJpeg())) : null;
        shadow.receiveResult(started, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    private static File smallJpeg() {
        // The nanoTime suffix gives each pick its own file. The 8x8 bitmap is written as a JPEG at
        // quality 90, and an IOException fails the test through AssertionError.
        File file = new File(app().getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static void click(BecomeProviderActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void completedRequestMakesTheUserAProviderOfTheChosenServices() {
        VerifyResponse user = signIn("Khalid");
        BecomeProviderActivity screen = Robolectric.buildActivity(BecomeProviderActivity.class).setup().get();
        // The name field starts filled in from the signed-in user.
        assertEquals("Khalid", ((EditText) screen.findViewById(R.id.edtUserName)).getText().toString());
        ((EditText) screen.findViewById(R.id.edtEmailAddress)).setText("khalid@example.com");

        choose(screen, "Parcel delivery", "Cargo transport");
        // Chosen services are listed in the order they were tapped, joined by a comma and a space.
        assertEquals("Parcel delivery, Cargo transport",
                ((TextView) screen.findViewById(R.id.tvSelectedServices)).getText().toString());
        pick(screen, R.id.ivServiceProfile, true);
        pick(screen, R.id.ivServiceCivil, true);
        click(screen, R.id.confirmBtn);

        // Success is announced first, and then the screen finishes itself.
        waitFor(() -> shows(screen, screen.getString(R.string.provider_registered)));
        waitFor(screen::isFinishing);
        JsonObject stored = backend().user(user.PhoneNumber);
        assertTrue(stored.get("Roles").getAsString().contains(Backend.PROVIDER_ROLE));
        // Parcel delivery and Cargo transport are stored as service ids [1,3], and the email typed
        // is saved.
        assertEquals("[1,3]", stored.get("Services").toString());
        assertEquals("khalid@example.com", stored.get("Email").getAsString());
        List<JsonObject> requests = backend().providerRequests();
        // The newest provider request is this one, and both images must have been sent rather than
        // left null.
        JsonObject request = requests.get(requests.size() - 1);
        assertFalse(request.get("ProfilePicture").isJsonNull());
        assertFalse(request.get("NationalId").isJsonNull());
    }

    @Test
    public void eachMissingPartIsAskedForInScreenOrder() {
        VerifyResponse user = signIn("Yousef");
        BecomeProviderActivity screen = Robolectric.buildActivity(BecomeProviderActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.edtUserName);
        EditText email = screen.findViewById(R.id.edtEmailAddress);

        // Each step fills the previous gap and confirms again, so each message proves the earlier
        // checks passed, in the order name, email, profile image, civil image, services.
        name.setText("");
        click(screen, R.id.confirmBtn);
        assertTrue(shows(screen, screen.getString(R.string.enter_name_first)));

        name.setText("Yousef");
        click(screen, R.id.confirmBtn);
        assertTrue(shows(screen, screen.getString(R.string.enter_email_first)));

        email.setText("yousef@example.com");
        // A cancelled pick leaves the profile image unset.
        pick(screen, R.id.ivServiceProfile, false);
        click(screen, R.id.confirmBtn);
        assertTrue(shows(screen, screen.getString(R.string.add_profile_image)));

        pick(screen, R.id.ivServiceProfile, true);
        click(screen, R.id.confirmBtn);
        assertTrue(shows(screen, screen.getString(R.string.add_civil_image)));

        pick(screen, R.id.ivServiceCivil, true);
        click(screen, R.id.confirmBtn);
        assertTrue(shows(screen, screen.getString(R.string.select_services_first)));

        // After all the refusals, the screen stays open and no provider role has been granted.
        assertFalse(screen.isFinishing());
        assertFalse(backend().user(user.PhoneNumber).get("Roles").getAsString().contains(Backend.PROVIDER_ROLE));
    }

    @Test
    public void sheetTapsToggleAndReopeningReplacesTheChoice() {
        signIn("Rami");
        BecomeProviderActivity screen = Robolectric.buildActivity(BecomeProviderActivity.class).setup().get();
        TextView selected = screen.findViewById(R.id.tvSelectedServices);

        // Furniture moving is tapped twice and toggles off, leaving only Parcel delivery, id 1.
        choose(screen, "Parcel delivery", "Furniture moving", "Furniture moving");
        assertEquals("Parcel delivery", selected.getText().toString());
        assertEquals(List.of(1), screen.getSelectedServices());

        // Reopening the sheet starts a fresh choice, so Car towing, id 4, replaces the earlier
        // selection instead of being added to it.
        choose(screen, "Car towing");
        assertEquals("Car towing", selected.getText().toString());
        assertEquals(List.of(4), screen.getSelectedServices());
    }

    @Test
    public void failedNetworkIsAlertedInsteadOfTheSheetOrTheRole() {
        VerifyResponse user = signIn("Nour");
        BecomeProviderActivity screen = Robolectric.buildActivity(BecomeProviderActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtEmailAddress)).setText("nour@example.com");
        choose(screen, "Car towing");
        pick(screen, R.id.ivServiceProfile, true);
        pick(screen, R.id.ivServiceCivil, true);
        String alert = screen.getString(R.string.alert);
        // The backend goes offline only after everything else is ready, and the finally block
        // brings it back even if a wait fails.
        backend().setOffline(true);
        try {
            click(screen, R.id.relAddServices);
            waitFor(() -> shows(screen, alert));
            // The alert appears instead of the sheet: no added ChooseServicesSheet has a dialog
            // showing.
            assertTrue(screen.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f.isAdded()
                    && f instanceof ChooseServicesSheet && ((ChooseServicesSheet) f).getDialog().isShowing()));
            // Waiting for the first alert to go away lets the next wait detect a new one raised by
            // confirm.
            waitFor(() -> !shows(screen, alert));
            click(screen, R.id.confirmBtn);
            waitFor(() -> shows(screen, alert));
        } finally {
            backend().setOffline(false);
        }
        // The failed confirm leaves the screen open and grants no provider role.
        assertFalse(screen.isFinishing());
        assertFalse(backend().user(user.PhoneNumber).get("Roles").getAsString().contains(Backend.PROVIDER_ROLE));
    }
}
