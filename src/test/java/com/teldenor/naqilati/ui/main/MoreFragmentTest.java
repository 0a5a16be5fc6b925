/*
 * Robolectric tests for the More tab of the main screen: the profile figures, the menu rows for
 * customers and providers, and what the share and logout rows do. openMore opens a new
 * MainActivity, switches to the More tab and waits until the menu has rows. titles reads each
 * row's title so that tapRow can find a row by its string resource. Orders and their progress are
 * driven through backend calls with user tokens before the screen opens. saveBackendConfig stores
 * the backend's configuration as the splash would.
 */
package com.teldenor.naqilati.ui.main;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.Config;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * A minimal order body of the service and the two coordinate pairs, which CreateOrder accepts
     * in these tests.
     */
    private static final String ORDER = "{\"ServiceId\":1,\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,"
            + "\"DropOffLatitude\":32.06,\"DropOffLongitude\":36.09}";

    /** Main, switched to the More tab by its bottom navigation item, with the menu laid out. */
    private static MainActivity openMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_more).performClick();
        // Rows are counted as attached children, so this wait ends once the menu adapter has been
        // filled and laid out.
        waitFor(() -> menu(main).getChildCount() > 0);
        return main;
    }

    private static RecyclerView menu(MainActivity main) {
        return main.getMoreFragment().requireView().findViewById(R.id.rvMoreItems);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.getMoreFragment().requireView().findViewById(id)).getText().toString();
    }

    /**
     * Reads only the child views the RecyclerView has attached, so the size checks below cover the
     * whole menu only while every row fits on screen.
     */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu(main).getChildCount(); i++) {
            titles.add(((TextView) menu(main).getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static void tapRow(MainActivity main, int title) {
        // The title's index is used as a child index; both follow the same attached children in
        // the same order.
        int at = titles(main).indexOf(main.getString(title));
        if (at < 0) {
            fail("no row " + main.getString(title));
        }
        menu(main).getChildAt(at).performClick();
    }

    /** The configuration the splash screen saves, as the backend gives it. */
    private static JsonObject saveBackendConfig() {
        Request request = new Request.Builder().url(backend().url() + "Configuration/Get").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("Data");
            // Data is saved through Config.saveConfig as the app's config, and ConfigString is
            // returned so tests can compare against the raw texts.
            Config.saveConfig(new Gson().fromJson(data, Config.class), app());
            return data.getAsJsonObject("ConfigString");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void customerSeesProfileFiguresAndTheCustomerMenu() {
        VerifyResponse me = signIn("Reem");
        call("ServiceOrder/CreateOrder", me.access_token, ORDER);
        MainActivity main = openMore();
        // Waits for the profile answer; the one order placed above makes the count 1.
        waitFor(() -> text(main, R.id.tvOrdersCount).equals("1"));
        assertEquals("Reem", text(main, R.id.tvName));
        assertEquals(me.PhoneNumber, text(main, R.id.tvMobile));
        // A new customer shows a zero balance and no due amount row.
        assertEquals("JOD 0.00", text(main, R.id.tvBalance));
        assertEquals(View.GONE, main.findViewById(R.id.layDueAmount).getVisibility());
        // The customer menu has 11 rows, with Become provider second.
        assertEquals(11, titles(main).size());
        assertEquals(main.getString(R.string.become_provider), titles(main).get(1));

        tapRow(main, R.string.become_provider);
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".BecomeProviderActivity"));
    }

    @Test
    public void providerSeesTheDueAmountAndNoBecomeProvider() {
        VerifyResponse customer = signIn("Basel");
        VerifyResponse me = signInProvider("Omar", 1);
        int id = call("ServiceOrder/CreateOrder", customer.access_token, ORDER).getAsJsonObject("Data").get("Id").getAsInt();
        call("Order/AcceptRequest?id=" + id, me.access_token, "");
        call("Order/OnTheWay", me.access_token, "{\"OrderId\":" + id + "}");
        // The order is taken through accept, on the way and complete with amount 125, so the
        // provider has one finished order.
        call("Order/Complete?id=" + id + "&amount=125", me.access_token, "");

        MainActivity main = openMore();
        // The expected due is one tenth of the completed 125, shown as 12.50 with the currency
        // prefix, and its row becomes visible.
        waitFor(() -> text(main, R.id.tvDueAmount).equals("JOD 12.50"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layDueAmount).getVisibility());
        assertEquals("1", text(main, R.id.tvOrdersCount));
        // Providers get one row fewer, because Become provider is left out.
        assertEquals(10, titles(main).size());
        assertFalse(titles(main).contains(main.getString(R.string.become_provider)));
    }

    @Test
    public void leavingBeforeTheProfileArrivesIsHarmless() {
        signIn("Rana");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        synchronized (backend()) { // the backend answers once the screen is gone
            controller.setup();
            controller.pause().stop().destroy();
        }
        long later = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > later); // the answers arrive, and nothing throws
    }

    @Test
    public void shareSendsTheConfiguredTextInTheAppLanguage() {
        signIn("Ziad");
        // The configuration is stored before the tab opens, so the share row has the served texts
        // to send.
        JsonObject strings = saveBackendConfig();
        MainActivity main = openMore();
        tapRow(main, R.string.share_app);
        Intent share = nextStarted();
        // The share row starts an ACTION_SEND intent whose EXTRA_TEXT is the English tell-a-friend
        // text.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(strings.get("EnglishTellAFriend").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));

        Utils.setValue(app(), "USER_LANGUAGE", "ar");
        // A new MainActivity is opened after the language change, and its share text is now read
        // from the Arabic key.
        MainActivity arabic = openMore();
        tapRow(arabic, R.string.share_app);
        assertEquals(strings.get("ArabicTellAFriend").getAsString(), nextStarted().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() {
        VerifyResponse me = signIn("Hala");
        MainActivity main = openMore();
        tapRow(main, R.string.logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_logout),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the dialog keeps the session, so the stored user id is unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(me.UserId, VerifyResponse.loadUser(app()).UserId);

        tapRow(main, R.string.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".LoginActivity"));
        assertTrue(main.isFinishing());
        // After logout the stored user is blank: id and roles are empty, and the token is only the
        // bearer prefix with nothing after it.
        VerifyResponse cleared = VerifyResponse.loadUser(app());
        assertEquals("", cleared.UserId);
        assertEquals("bearer ", cleared.access_token);
        assertEquals("", cleared.Roles);
    }
}
