/*
 * Drives the provider's working screen in MainActivity under Robolectric. The customer creates
 * orders and the provider accepts them through the backend API. The tests then tap the screen's
 * action buttons and check the status and amounts the backend stores. row finds an order's row in
 * the ongoing or completed list, and action waits until that row's button carries a given label.
 * That wait is how each test rides out the reload that follows a tap. The provider signs in last,
 * so the activity opens as the provider.
 */
package com.teldenor.naqilati.ui.main;

import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.orderRow;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tall screen, so that every row of a short list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WorkingFragmentTest {

    private VerifyResponse customer;
    private VerifyResponse provider;

    /** A customer, then a provider of furniture moving, whose session is the one saved. */
    @Before
    public void twoUsers() {
        customer = signIn("Lina");
        provider = signInProvider("Sami", 2);
    }

    /**
     * Creates a ServiceId 2 order from Abdali to Jubeiha as the customer, has the provider accept
     * it, and returns its id.
     */
    private int accepted() {
        int id = call("ServiceOrder/CreateOrder", customer.access_token, "{\"ServiceId\":2,\"ItemsName\":\"Sofa\","
                + "\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"PickupAddress\":\"Abdali\","
                + "\"DropOffLatitude\":32.05,\"DropOffLongitude\":35.88,\"DropOffAddress\":\"Jubeiha\","
                + "\"PickupDate\":\"2030-05-17 12:30:00\"}")
                .getAsJsonObject("Data").get("Id").getAsInt();
        call("Order/AcceptRequest?id=" + id, provider.access_token, "");
        return id;
    }

    private MainActivity openWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_working).performClick();
        return main;
    }

    private static View row(MainActivity main, int list, int id) {
        return orderRow(main, "3", list, id);
    }

    /** Waits until the order's row offers this action, and returns its button. */
    private static TextView action(MainActivity main, int id, int label) {
        String text = main.getString(label);
        waitFor(() -> row(main, R.id.rvOngoing, id) != null
                && text.equals(((TextView) row(main, R.id.rvOngoing, id).findViewById(R.id.btnAction)).getText().toString()));
        return row(main, R.id.rvOngoing, id).findViewById(R.id.btnAction);
    }

    /**
     * Reads the status the backend stores for the order, not what the screen shows.
     */
    private static int status(int id) {
        return backend().order(id).get("Status").getAsInt();
    }

    @Test
    public void providerPicksUpThenDeliversAtTheOrderPrice() {
        int id = accepted();
        MainActivity main = openWork();

        // Tapping the pick-up action must turn the same row's button into deliver, after which the
        // backend holds status 3.
        action(main, id, R.string.order_ontheway).performClick();
        action(main, id, R.string.order_delivered);
        assertEquals(3, status(id));

        // Delivering removes the row from the ongoing list. The backend then holds status 4 and an
        // Amount equal to the order's Price, within 0.001.
        action(main, id, R.string.order_delivered).performClick();
        waitFor(() -> row(main, R.id.rvOngoing, id) == null);
        JsonObject order = backend().order(id);
        assertEquals(4, status(id));
        assertEquals(order.get("Price").getAsDouble(), order.get("Amount").getAsDouble(), 0.001);
    }

    @Test
    public void pickingUpAnOrderAlreadyOnTheWayReloadsItWithDeliver() {
        int id = accepted();
        MainActivity main = openWork();
        // The button is captured while it still reads pick-up; the provider's own API call then
        // moves the order on without the screen knowing.
        TextView pickUp = action(main, id, R.string.order_ontheway);
        call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + id + "}");

        // Tapping the stale button is expected to reload the row with the deliver label, and the
        // status stays 3.
        pickUp.performClick();
        action(main, id, R.string.order_delivered);
        assertEquals(3, status(id));
    }

    @Test
    public void pendingOrderOffersNavigationToThePickupPoint() {
        int id = accepted();
        // The backend lists a provider's orders once accepted; a pending one assigned to this
        // provider is set up directly.
        backend().order(id).addProperty("Status", 1);
        MainActivity main = openWork();

        // For a pending order, the action starts a view intent for the maps navigation package,
        // aimed at the pickup point 31.95,35.91 set in accepted; the status stays 1.
        action(main, id, R.string.navigate_to_pickup).performClick();
        Intent navigate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        assertEquals("google.navigation:q=31.95,35.91", navigate.getDataString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());
        assertEquals(1, status(id));
    }

    @Test
    public void completedTabListsDeliveredOrdersThatOpenTheirDetails() {
        int done = accepted();
        call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + done + "}");
        // done is delivered for an amount of 20 before the screen opens, while ongoing is only
        // accepted.
        call("Order/Complete?id=" + done + "&amount=20", provider.access_token, "");
        int ongoing = accepted();
        MainActivity main = openWork();
        // Waiting for the ongoing row first proves the list has loaded, so the absence check on
        // done means something.
        action(main, ongoing, R.string.order_ontheway);
        assertNull(row(main, R.id.rvOngoing, done));

        main.findViewById(R.id.cvCompleted).performClick();
        waitFor(() -> row(main, R.id.rvCompleted, done) != null);
        assertNull(row(main, R.id.rvCompleted, ongoing));
        View row = row(main, R.id.rvCompleted, done);
        // Rows in the completed list hide their action button and show the date as 17/05/2030
        // 12:30 PM.
        assertEquals(View.GONE, row.findViewById(R.id.btnAction).getVisibility());
        assertEquals("17/05/2030 12:30 PM", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());

        // Tapping the completed row opens OrderDetailsActivity with that order's id.
        row.performClick();
        Intent details = nextStarted();
        assertTrue(details.getComponent().getClassName().endsWith(".OrderDetailsActivity"));
        assertEquals(done, details.getIntExtra("PASSED_ORDER_ID", 0));
    }
}
