/*
 * Robolectric tests drive the order-details screen against the test backend that TestSupport
 * provides. Each test creates an order through backend calls made as the customer, moves it
 * forward with provider calls, then opens the screen as one user. It then checks the text shown
 * and which of the eight action buttons are visible. The helpers share the two users that users()
 * signs in before each test. open() saves the chosen user, builds the activity and waits until the
 * order's ORDR_ label appears, so no check runs against a screen that is still loading. Tests that
 * take the backend offline restore it in a finally block.
 */
package com.teldenor.naqilati.ui.order;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.DeliveryResponse;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.order.orderdetails.OrderDetailsActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Every action button the screen can show; buttons() looks only at these, so a new button must
     * be listed here before any test can see it.
     */
    private static final int[] BUTTONS = {R.id.btnCancelOrder, R.id.btnNavigatePickup, R.id.btnNavigateDropOff,
            R.id.btnPickUpOrder, R.id.btnDeliverOrder, R.id.btnTrackOrder, R.id.btnRateOrder, R.id.btnReorder};

    private VerifyResponse customer;
    private VerifyResponse provider;

    @Before
    public void users() {
        customer = signIn("Rania");
        // Service 3 is the same ServiceId that order() requests.
        provider = signInProvider("Yousef", 3);
    }

    private int order() {
        // Creates a pending order as the customer and returns Data.Id from the JSON reply. Its
        // fields feed the text the first test expects, e.g. PickupDate 2030-05-17 12:30:00 is
        // shown as 17/05/2030 12:30 PM.
        return call("ServiceOrder/CreateOrder", customer.access_token, "{\"ServiceId\":3,\"ItemsName\":\"Boxes\","
                + "\"ItemsWeight\":\"40 kg\",\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"PickupAddress\":\"Abdali\","
                + "\"PickupDetails\":\"Gate 2\",\"DropOffLatitude\":32.55,\"DropOffLongitude\":35.85,"
                + "\"DropOffAddress\":\"Irbid\",\"DropOffDetails\":\"Shop 7\",\"PickupDate\":\"2030-05-17 12:30:00\"}")
                .getAsJsonObject("Data").get("Id").getAsInt();
    }

    /** An order taken to this status (2 accepted, 3 on the way, 4 completed) by the provider. */
    private int order(int status) {
        int id = order();
        // Each step runs only if the target status reaches it, so order(4) goes through accept,
        // on-the-way and complete in that order, while order(1) leaves the order pending.
        if (status >= 2) call("Order/AcceptRequest?id=" + id, provider.access_token, "");
        if (status >= 3) call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + id + "}");
        if (status >= 4) call("Order/Complete?id=" + id + "&amount=12", provider.access_token, "");
        return id;
    }

    /** The details of the order as this user sees them, once loaded. */
    private static OrderDetailsActivity open(VerifyResponse user, int id) {
        VerifyResponse.saveUser(user, app());
        Intent intent = new Intent(app(), OrderDetailsActivity.class).putExtra("PASSED_ORDER_ID", id);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The ORDR_ label appears only once the order has loaded, so callers can read the buttons
        // straight away.
        waitFor(() -> shows(details, "ORDR_" + id));
        return details;
    }

    private static Set<String> buttons(Activity activity) {
        Set<String> shown = new TreeSet<>();
        for (int id : BUTTONS) {
            // Only VISIBLE counts, so both GONE and INVISIBLE buttons are left out.
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                // The entry name, e.g. "btnCancelOrder", lets the expected sets be written by
                // name; the TreeSet keeps them sorted in failure messages.
                shown.add(activity.getResources().getResourceEntryName(id));
            }
        }
        return shown;
    }

    private static Set<String> set(String... names) {
        // Set.of throws on a repeated name, so every expected set lists each button once.
        return new TreeSet<>(Set.of(names));
    }

    private static int status(int id) {
        // Reads the status from the backend itself, not from the screen, to prove that the request
        // really reached the server.
        return backend().order(id).get("Status").getAsInt();
    }

    private static void confirmCancel(Activity activity) {
        activity.findViewById(R.id.btnCancelOrder).performClick();
        // The click must have raised an AlertDialog, or this cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.confirm_cancel_order),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The cancel request is sent only on the positive button, after the confirmation text has
        // been checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void customerCancelsAPendingOrderFromItsDetails() {
        int id = order(1);
        OrderDetailsActivity details = open(customer, id);
        assertTrue(shows(details, "ORDR_" + id));
        assertTrue(shows(details, "Cargo transport"));
        assertTrue(shows(details, "Abdali"));
        assertTrue(shows(details, "Gate 2"));
        assertTrue(shows(details, "Irbid"));
        assertTrue(shows(details, "Shop 7"));
        assertTrue(shows(details, "Boxes"));
        assertTrue(shows(details, "40 kg"));
        assertTrue(shows(details, "17/05/2030 12:30 PM"));
        // A pending order seen by its own customer offers only cancel.
        assertEquals(set("btnCancelOrder"), buttons(details));

        confirmCancel(details);
        // Waits for the screen to update before checking the backend, where a cancelled order has
        // status 5.
        waitFor(() -> shows(details, "Cancelled"));
        assertEquals(5, status(id));
        assertTrue(shows(details, "Cancelled"));
        // After a cancel, the customer is left with only reorder.
        assertEquals(set("btnReorder"), buttons(details));
    }

    @Test
    public void cancelLostToTheNetworkShowsTheErrorAndKeepsTheOrder() {
        int id = order(1);
        OrderDetailsActivity details = open(customer, id);
        // Going offline after the screen has loaded makes only the cancel request fail; the
        // finally block brings the backend back so that status() and later tests can reach it.
        backend().setOffline(true);
        try {
            confirmCancel(details);
            waitFor(() -> shows(details, details.getString(R.string.alert)));
        } finally {
            backend().setOffline(false);
        }
        // The order is still pending (1) and the cancel button stays, so the user can try again.
        assertEquals(1, status(id));
        assertEquals(set("btnCancelOrder"), buttons(details));
    }

    @Test
    public void anOrderTheServerCannotGiveShowsWhyAndNoActions() {
        VerifyResponse.saveUser(customer, app());
        // No order created in these tests has this id, so the server cannot return one.
        Intent intent = new Intent(app(), OrderDetailsActivity.class).putExtra("PASSED_ORDER_ID", 999999);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        waitFor(() -> shows(details, "Order not found"));
        // The screen must not build its label from a missing id.
        assertFalse(shows(details, "ORDR_null"));
        assertFalse(buttons(details).contains("btnCancelOrder"));
    }

    @Test
    public void customerButtonsFollowTheStatus() {
        int rated = order(4);
        // Rating the provider before opening the screen makes the last case differ from a plain
        // completed order: reorder stays but rate goes.
        call("Order/RateProvider", customer.access_token, "{\"OrderId\":" + rated + ",\"Rate\":5}");
        assertEquals(set("btnTrackOrder"), buttons(open(customer, order(2))));
        assertEquals(set("btnTrackOrder"), buttons(open(customer, order(3))));
        assertEquals(set("btnRateOrder", "btnReorder"), buttons(open(customer, order(4))));
        assertEquals(set("btnReorder"), buttons(open(customer, rated)));
    }

    @Test
    public void assignedProviderGetsTheProviderButtonsAndOthersTheCustomers() {
        int accepted = order(2);
        // The assigned provider of an accepted order can cancel, navigate to pickup and pick up;
        // the customer's track button is hidden.
        assertEquals(set("btnCancelOrder", "btnNavigatePickup", "btnPickUpOrder"), buttons(open(provider, accepted)));
        assertEquals(set("btnNavigateDropOff", "btnDeliverOrder"), buttons(open(provider, order(3))));
        int done = order(4);
        assertEquals(set("btnRateOrder"), buttons(open(provider, done)));
        call("Order/RateUser", provider.access_token, "{\"OrderId\":" + done + ",\"Rate\":4}");
        // Once the provider has rated the user, a completed order offers the provider nothing.
        assertEquals(set(), buttons(open(provider, done)));

        VerifyResponse other = signInProvider("Adel", 3);
        // A provider of the same service who did not accept the order gets the customer's track
        // button, not the provider buttons.
        assertEquals(set("btnTrackOrder"), buttons(open(other, accepted)));
    }

    @Test
    public void providerPicksUpThenDeliversAtTheOrderPrice() {
        int id = order(2);
        OrderDetailsActivity details = open(provider, id);
        details.findViewById(R.id.btnNavigatePickup).performClick();
        // The navigation intent carries the pickup coordinates that order() sent, 31.95,35.91.
        assertEquals("google.navigation:q=31.95,35.91", nextStarted().getDataString());

        details.findViewById(R.id.btnPickUpOrder).performClick();
        waitFor(() -> shows(details, "On the way"));
        assertEquals(3, status(id));
        details.findViewById(R.id.btnNavigateDropOff).performClick();
        assertEquals("google.navigation:q=32.55,35.85", nextStarted().getDataString());

        details.findViewById(R.id.btnDeliverOrder).performClick();
        waitFor(() -> shows(details, "Completed"));
        // Delivering from the screen must complete the order with an amount equal to its price,
        // within 0.001.
        assertEquals(backend().order(id).get("Price").getAsDouble(), backend().order(id).get("Amount").getAsDouble(), 0.001);
        assertEquals(set("btnRateOrder"), buttons(details));
    }

    @Test
    public void assignedProviderCancelsAsTheProvider() {
        int id = order(2);
        OrderDetailsActivity details = open(provider, id);
        confirmCancel(details);
        waitFor(() -> shows(details, "Cancelled"));
        assertEquals(5, status(id));
        // Unlike a customer, who gets reorder, a provider who cancels is left with no buttons.
        assertEquals(set(), buttons(details));
    }

    @Test
    public void trackAndRateOpenTheirScreensForThisOrder() {
        int id = order(3);
        open(customer, id).findViewById(R.id.btnTrackOrder).performClick();
        Intent track = nextStarted();
        assertTrue(track.getComponent().getClassName().endsWith(".TrackActivity"));
        assertEquals(id, track.getIntExtra("PASSED_ORDER_ID", 0));

        // The order is completed outside the screen, so a fresh open shows the rate button in
        // place of track.
        call("Order/Complete?id=" + id + "&amount=12", provider.access_token, "");
        open(customer, id).findViewById(R.id.btnRateOrder).performClick();
        Intent rate = nextStarted();
        assertTrue(rate.getComponent().getClassName().endsWith(".RateOrderActivity"));
        // The rate screen receives the whole order as a serialized DeliveryResponse that includes
        // the provider's name.
        DeliveryResponse passed = (DeliveryResponse) rate.getSerializableExtra("PASSED_ORDER");
        assertEquals(id, passed.Id);
        assertEquals("Yousef", passed.ProviderName);
    }
}
