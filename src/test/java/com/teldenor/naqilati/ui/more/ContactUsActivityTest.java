/*
 * Drives ContactUsActivity under Robolectric: a subject and message are typed, send is tapped, and
 * the tests check the messages shown and the contact messages the backend stored. An empty subject
 * or message is refused on the screen. A subject of spaces is refused by the server, whose text is
 * shown. An offline send raises an alert and keeps the typed text.
 */
package com.teldenor.naqilati.ui.more;

import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.firstRunDone;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    /**
     * firstRunDone runs before the activity is built, so its setting is in place when the screen
     * opens.
     */
    private static ContactUsActivity open() {
        firstRunDone();
        return Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    private static void fill(ContactUsActivity screen, String subject, String message) {
        ((EditText) screen.findViewById(R.id.edtSubject)).setText(subject);
        ((EditText) screen.findViewById(R.id.edtMessage)).setText(message);
    }

    @Test
    public void sentMessageReachesTheBackendAndTheScreenCloses() {
        ContactUsActivity screen = open();
        fill(screen, "Late driver", "My parcel arrived two hours late.");
        screen.findViewById(R.id.sendBtn).performClick();

        // Success is shown first, and then the screen closes itself.
        waitFor(() -> shows(screen, screen.getString(R.string.message_sent_successfully)));
        waitFor(screen::isFinishing);
        List<JsonObject> messages = backend().contactMessages();
        // The newest stored message carries the subject, the body and the app language, here en.
        JsonObject last = messages.get(messages.size() - 1);
        assertEquals("Late driver", last.get("Subject").getAsString());
        assertEquals("My parcel arrived two hours late.", last.get("Body").getAsString());
        assertEquals("en", last.get("Language").getAsString());
    }

    @Test
    public void emptySubjectThenEmptyMessageAreRefused() {
        ContactUsActivity screen = open();
        fill(screen, "", "Hello");
        screen.findViewById(R.id.sendBtn).performClick();
        assertTrue(shows(screen, screen.getString(R.string.enter_subject_first)));

        fill(screen, "Question", "");
        screen.findViewById(R.id.sendBtn).performClick();
        // Once the subject is filled in its complaint is gone, so only the empty-message complaint
        // shows.
        assertTrue(shows(screen, screen.getString(R.string.enter_message_first)));
        assertFalse(shows(screen, screen.getString(R.string.enter_subject_first)));
        assertFalse(screen.isFinishing());

        // A subject of spaces passes here but not at the server, which says why.
        fill(screen, "   ", "Hello");
        screen.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> shows(screen, "Enter the subject and the message"));
        // The 1.5-second pause gives any late success time to show, and none may appear.
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(shows(screen, screen.getString(R.string.message_sent_successfully)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void failedNetworkIsAlertedAndTheMessageStays() {
        ContactUsActivity screen = open();
        fill(screen, "Refund", "Please refund my last order.");
        // The count taken before sending proves that nothing was stored while offline.
        int before = backend().contactMessages().size();
        backend().setOffline(true);
        try {
            screen.findViewById(R.id.sendBtn).performClick();
            waitFor(() -> shows(screen, screen.getString(R.string.alert)));
        } finally {
            backend().setOffline(false);
        }
        assertFalse(shows(screen, screen.getString(R.string.message_sent_successfully)));
        assertFalse(screen.isFinishing());
        // The typed message stays in its field for another try.
        assertEquals("Please refund my last order.", ((EditText) screen.findViewById(R.id.edtMessage)).getText().toString());
        assertEquals(before, backend().contactMessages().size());
    }
}
