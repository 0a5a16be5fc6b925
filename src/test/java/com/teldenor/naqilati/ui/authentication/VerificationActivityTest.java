/*
 * Robolectric tests for the phone verification screen against the test backend. open registers a
 * phone through User/Register, then launches the screen with the extras the login screen passes:
 * the returned user id, the phone and the name. enterCode types into the OTP field and presses
 * verify. The tests read the backend's last code for the phone, then check what
 * VerifyResponse.loadUser returns, which screen starts next and how the resend countdown behaves.
 */
package com.teldenor.naqilati.ui.authentication;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.firstRunDone;
import static com.teldenor.naqilati.TestSupport.newPhone;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.authentication.verification.VerificationActivity;
import com.teldenor.naqilati.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    /**
     * The prefix is joined to what newPhone gives. The full string is what gets registered and
     * what lastCode and user look the account up by.
     */
    private final String phone = "962" + newPhone();
    private String userId;

    /** The verification screen as the login screen opens it, after registering this phone. */
    private VerificationActivity open() {
        firstRunDone();
        JsonObject registered = call("User/Register", null,
                "{\"PhoneNumber\":\"" + phone + "\",\"FullName\":\"Karim Nasser\",\"Gender\":2,\"Email\":\"\",\"IsResend\":false}");
        // Data of the register answer is the new user's id as a string; it is kept for the extras
        // and for later checks.
        userId = registered.get("Data").getAsString();
        Intent intent = new Intent(app(), VerificationActivity.class)
                .putExtra("PASSED_USER_ID", userId)
                .putExtra("PASSED_MOBILE_NUMBER", phone)
                .putExtra("PASSED_USER_NAME", "Karim Nasser");
        return Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
    }

    private static void enterCode(VerificationActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.otp_view)).setText(code);
        screen.findViewById(R.id.btnVerify).performClick();
    }

    @Test
    public void theSentCodeSavesTheUserAndOpensMain() {
        List<String> logged = new ArrayList<>();
        // Collects every message logged through java.util.logging under OkHttp's client logger
        // name, to check afterwards what the HTTP calls wrote.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger http = Logger.getLogger("okhttp3.OkHttpClient");
        http.addHandler(handler);
        VerificationActivity screen = open();
        enterCode(screen, backend().lastCode(phone));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Loggers are JVM-wide, so the handler is removed once the calls are done; left attached,
        // it would keep filling this list.
        http.removeHandler(handler);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        VerifyResponse saved = VerifyResponse.loadUser(app());
        assertEquals(userId, saved.UserId);
        assertEquals("Karim Nasser", saved.FullName);
        assertFalse(saved.access_token.isEmpty());
        // The calls are logged, but not the session or the person it belongs to.
        assertFalse(logged.isEmpty());
        // The stored token has a prefix before its first space, and only the part after it is
        // searched for. With no space, indexOf gives -1 and the whole string is used.
        String token = saved.access_token.substring(saved.access_token.indexOf(' ') + 1);
        assertTrue(logged.stream().noneMatch(line -> line.contains(token) || line.contains("Karim Nasser")));
    }

    @Test
    public void wrongInactiveAndShortCodesShowTheirAlertsAndSaveNobody() {
        VerificationActivity screen = open();
        String code = backend().lastCode(phone);
        // Picks a four-digit code that is sure to differ from the real one.
        String wrong = code.equals("0000") ? "1111" : "0000";
        String wrongAlert = screen.getString(R.string.wrong_verification_code);
        String inactiveAlert = screen.getString(R.string.the_account_is_inactive);

        enterCode(screen, wrong);
        waitFor(() -> shows(screen, wrongAlert));
        // The account is deactivated only after the wrong-code check, so the correct code then
        // hits the inactive rule and does not succeed.
        backend().setActive(phone, false);
        enterCode(screen, code);
        waitFor(() -> shows(screen, inactiveAlert));
        // Under four digits the screen refuses at once, before any answer could come.
        enterCode(screen, code.substring(0, 3));
        assertTrue(shows(screen, wrongAlert));

        // None of the three attempts may open another screen, finish this one or store a user. An
        // empty UserId is what loadUser is expected to give when nothing was saved.
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
        assertTrue(VerifyResponse.loadUser(app()).UserId.isEmpty());
    }

    @Test
    public void resendIsLockedForTheCountdownThenAsksTheBackendForANewCode() {
        VerificationActivity screen = open();
        TextView resend = screen.findViewById(R.id.tvResend);
        TextView counter = screen.findViewById(R.id.tvCounter);
        assertFalse(resend.isEnabled());
        // After 30 seconds the resend stays locked and the counter reads 29 give or take one, so
        // the countdown began at about 59 to 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(resend.isEnabled());
        assertEquals(29, Integer.parseInt(counter.getText().toString()), 1);
        // After 61 seconds in total the countdown has ended: resend is enabled and the counter
        // shows 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        assertEquals("00:00", counter.getText().toString());

        // The first code is used up elsewhere, so a pending code afterwards can only be a new one.
        call("User/Verify", null, "{\"UserId\":\"" + userId + "\",\"Code\":\"" + backend().lastCode(phone) + "\"}");
        assertFalse(backend().user(phone).has("Code"));
        resend.performClick();
        // Resend locks again at once, before the backend has answered.
        assertFalse(resend.isEnabled());
        waitFor(() -> backend().user(phone).has("Code"));
        JsonObject user = backend().user(phone);
        // The resend reuses the registered user, with the same id and name, and the pending code
        // on the record is the last one sent to the phone.
        assertEquals(userId, user.get("Id").getAsString());
        assertEquals("Karim Nasser", user.get("FullName").getAsString());
        assertEquals(user.get("Code").getAsString(), backend().lastCode(phone));
        // The countdown has restarted, so the counter has left 00:00 and resend stays locked.
        assertNotEquals("00:00", counter.getText().toString());
        assertFalse(resend.isEnabled());

        // The resent code completes verification and saves the same user id the register call
        // returned.
        enterCode(screen, backend().lastCode(phone));
        waitFor(() -> nextStarted() != null);
        assertEquals(userId, VerifyResponse.loadUser(app()).UserId);
    }
}
