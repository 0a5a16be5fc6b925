package com.teldenor.naqilati;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.main.MainActivity;
import com.teldenor.naqilati.utilities.Utils;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import stubs.host.AppHost;

/**
 * What the tests share: the in-process backend (started by stubs.host.HostApplication), waiting
 * on the main looper for the backend's answers, a signed-in user made through the backend's own
 * Register and Verify calls, and reading what a screen shows.
 */
public final class TestSupport {
    /**
     * The start point depends on the clock, so separate runs are unlikely to reuse numbers. For
     * example, a nanoTime ending in 437 gives 437000, so the first phone is 500437001. A negative
     * nanoTime gives a negative start, down to -999000, and numbers still have nine digits.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private TestSupport() {
    }

    public static Backend backend() {
        return Backend.shared();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, where Retrofit delivers the backend's answers, until done holds; the
     * looper's clock moves on with the real one, so delayed tasks run too.
     */
    public static void waitFor(BooleanSupplier done) {
        // This is a wall-clock deadline of 10 s, because the backend answers in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass moves the looper clock 20 ms and runs what is due, so posted callbacks and
            // delayed tasks both get their turn before done is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            // done is checked first, so a success that lands right at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            try {
                // The real sleep gives the backend's threads time to answer before the looper runs
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new nine-digit phone number, unique in this JVM. */
    public static String newPhone() {
        // An atomic increment, so tests running in parallel in one JVM never get the same number.
        return String.valueOf(500_000_000 + PHONES.incrementAndGet());
    }

    /** Language chosen (English) and intro seen, as after a first run. */
    public static void firstRunDone() {
        Utils.setValue(app(), "USER_LANGUAGE", "en");
        Utils.setValue(app(), "IS_SELECTED_LANGUAGE", true);
        Utils.setValue(app(), "DID_SEE_INTRO", true);
    }

    /** Registers and verifies a new customer with the backend and saves the session as the app does. */
    public static VerifyResponse signIn(String name) {
        String phone = newPhone();
        // The number is sent bare, without the 962 that the login screen adds, so the backend
        // stores it and its code under the bare number.
        JsonObject registered = call("User/Register", null, "{\"PhoneNumber\":\"" + phone + "\",\"FullName\":\"" + name + "\"}");
        String userId = registered.get("Data").getAsString();
        JsonObject verified = call("User/Verify", null,
                "{\"UserId\":\"" + userId + "\",\"Code\":\"" + backend().lastCode(phone) + "\"}");
        VerifyResponse user = GSON.fromJson(verified.get("Data"), VerifyResponse.class);
        // The first-run flags are set too, so a splash started after this routes on the session
        // and not to the language or intro screen.
        firstRunDone();
        VerifyResponse.saveUser(user, app());
        return user;
    }

    /** Signs in a customer who then becomes a provider of the given services. */
    public static VerifyResponse signInProvider(String name, int... services) {
        VerifyResponse user = signIn(name);
        call("DriverRequest/RegisterAsServiceProvider", user.access_token,
                "{\"Services\":" + GSON.toJson(services) + ",\"ServiceName\":\"" + name + "\"}");
        // A new token is fetched after the provider registration and saved over the earlier
        // session; callers get the refreshed one.
        VerifyResponse refreshed = GSON.fromJson(call("User/RefreshToken", user.access_token, "").get("Data"), VerifyResponse.class);
        VerifyResponse.saveUser(refreshed, app());
        return refreshed;
    }

    /** A POST to the backend, as another device would send it; the answer's envelope. */
    public static JsonObject call(String path, String token, String json) {
        Request.Builder request = new Request.Builder().url(backend().url() + path)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            // Only the lowercase "bearer " prefix is recognised; any other token is prefixed once.
            request.header("Authorization", token.startsWith("bearer ") ? token : "bearer " + token);
        }
        // The status code is not checked: any JSON body comes back as the envelope, and the
        // response is closed either way.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return GSON.fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the app asked to start last, or null. */
    public static Intent nextStarted() {
        // Robolectric removes the intent from its queue, so each call returns the next one.
        // Callers that wait must keep the result.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for, as the system would. */
    public static Activity startNext() {
        Intent next = nextStarted();
        if (next == null) {
            fail("no activity was started");
        }
        try {
            // An intent with no component throws NullPointerException here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the intent so its extras reach the activity; setup runs it through
            // create, start and resume.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the activity's window shows now, alerts included. */
    public static List<String> texts(Activity activity) {
        return AppHost.texts(activity);
    }

    /** Whether the activity's window shows this text now. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** The shown row of this order in a list of the main screen's tab (by fragment tag), or null. */
    public static View orderRow(MainActivity main, String tab, int list, int id) {
        // An unknown tab tag gives a null fragment and throws.
        ViewGroup rows = main.getSupportFragmentManager().findFragmentByTag(tab).requireView().findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // isShown skips hidden rows; a row matches on its "ORDR_" plus id label.
            if (row.isShown() && ((TextView) row.findViewById(R.id.tvOrderNumber)).getText().toString().equals("ORDR_" + id)) {
                return row;
            }
        }
        return null;
    }
}
