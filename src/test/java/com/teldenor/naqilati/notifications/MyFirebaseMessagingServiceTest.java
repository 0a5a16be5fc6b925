/*
 * Robolectric tests that feed data pushes straight into MyFirebaseMessagingService and check the
 * notifications it posts, the unread counter kept in preferences and the intent each notification
 * opens. Each test starts from a completed first run in English. The push helper builds a
 * RemoteMessage from key, value pairs. The shown helper reads every notification the shadow
 * NotificationManager recorded, and the tests index them first posted first. The tests cover the
 * choice of language from USER_LANGUAGE, the IS_NOTIFICATIONS_ENABLED switch and the fallbacks for
 * missing fields.
 */
package com.teldenor.naqilati.notifications;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.firstRunDone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.utilities.Utils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Sets the language and the first-run flags so the service picks English texts unless a test
     * changes USER_LANGUAGE.
     */
    @Before
    public void chooseEnglish() {
        firstRunDone();
    }

    /** Delivers a push whose data holds the given key, value pairs, as the messaging service gets it. */
    private static void push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Pairs are read two at a time, with keysAndValues[i] the key and [i + 1] its value, so
        // callers must pass an even count.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setupService creates and starts the service as Android would, and onMessageReceived then
        // gets the message directly, with no Firebase transport involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /** A new-request push as the backend words one (its Type 13 notification data). */
    private static void pushRequest() {
        // Type 13 with item id 5 and delivery id 42, and a title and body in both English and
        // Arabic. The asserts look for these same values in the notification and in its intent.
        push("Type", "13", "Id", "5", "OrderId", "42",
                "EnglishTitle", "New request", "EnglishBody", "New Parcel delivery request from Abdali",
                "ArabicTitle", "طلب جديد", "ArabicBody", "طلب توصيل الطرود جديد من العبدلي");
    }

    private static List<Notification> shown() {
        // Holds every notification recorded in this test, so the sizes below count all pushes
        // posted so far.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null" rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static int unread() {
        // The unread counter the service keeps in preferences, read as 0 when it was never
        // written.
        return Utils.getValue(app(), "NOTIFICATION_COUNT", 0);
    }

    @Test
    public void showsTheMessageInTheAppLanguageAndOpensTheApp() {
        pushRequest();
        assertEquals(1, shown().size());
        Notification english = shown().get(0);
        assertEquals("New request", title(english));
        assertEquals("New Parcel delivery request from Abdali", english.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, unread());
        // The content intent is a PendingIntent. Its saved intent names the activity it starts and
        // carries the push's Type, Id and OrderId as string extras.
        Intent opens = shadowOf(english.contentIntent).getSavedIntent();
        assertTrue(opens.getComponent().getClassName().endsWith(".SplashActivity"));
        assertEquals("13", opens.getStringExtra(MyFirebaseMessagingService.EXTRA_NOTIFICATION_TYPE));
        assertEquals("5", opens.getStringExtra(MyFirebaseMessagingService.EXTRA_NOTIFICATION_ITEM_ID));
        assertEquals("42", opens.getStringExtra(MyFirebaseMessagingService.EXTRA_NOTIFICATION_DELIVERY_ID));

        // After the switch to ar, the same push shows the Arabic title and body, and the counter
        // goes from 1 to 2.
        Utils.setValue(app(), "USER_LANGUAGE", "ar");
        pushRequest();
        assertEquals(2, shown().size());
        Notification arabic = shown().get(1);
        assertEquals("طلب جديد", title(arabic));
        assertEquals("طلب توصيل الطرود جديد من العبدلي", arabic.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, unread());
    }

    @Test
    public void nothingIsShownOrCountedWhenNotificationsAreOff() {
        // With notifications switched off in preferences, the push is neither posted nor counted.
        Utils.setValue(app(), "IS_NOTIFICATIONS_ENABLED", false);
        pushRequest();
        assertEquals(0, shown().size());
        assertEquals(0, unread());
    }

    @Test
    public void missingFieldsFallBackAndTypeElevenIsNotCounted() {
        pushRequest(); // still shown: the next one opens with its own extras, not these
        // Type 11 with an empty OrderId, and with no Id, titles or bodies.
        push("Type", "11", "OrderId", "");
        assertEquals(2, shown().size());
        Notification bare = shown().get(1);
        // With no title in the push, the app name is shown, and the text extra stays null.
        assertEquals(app().getString(R.string.app_name), title(bare));
        assertEquals(null, bare.extras.getCharSequence(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(bare.contentIntent).getSavedIntent();
        // The empty OrderId and the missing Id both reach the intent as "0".
        assertEquals("0", opens.getStringExtra(MyFirebaseMessagingService.EXTRA_NOTIFICATION_DELIVERY_ID));
        assertEquals("0", opens.getStringExtra(MyFirebaseMessagingService.EXTRA_NOTIFICATION_ITEM_ID));
        // The counter is 1 after two pushes because the type 13 push counted and the type 11 push
        // did not.
        assertEquals(1, unread());
    }
}
