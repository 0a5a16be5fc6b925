/*
 * Drives the customer's My Orders screen in MainActivity under Robolectric against the test
 * backend. Each test creates orders through the backend API with the customer's token and moves
 * them on with the provider's token. It then opens the orders tab and reads or taps the rows. The
 * helpers build on each other: order creates an order, accepted creates one and has it accepted,
 * row finds a laid-out row by order id in the ongoing or completed list, action waits for that row
 * and returns its button, and cancelDialog taps that button and checks the confirmation.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that every row of a short list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrdersFragmentTest {

    private VerifyResponse provider;
    private VerifyResponse customer;

    /** A provider of parcel delivery, then the customer, whose session is the one saved. */
    @Before
    public void twoUsers() {
        // The order of these two lines matters: the provider signs in first, so the customer's
        // later sign-in is the session the screens open with.
        provider = signInProvider("Khaled", 1);
        customer = signIn("Huda");
    }

    /**
     * Creates a ServiceId 1 order from Abdali to Sweileh as the customer and returns the id the
     * backend puts in Data.Id; its pickup date is the one later expected on screen as 17/05/2030
     * 12:30 PM.
     */
    private int order() {
        return call("ServiceOrder/CreateOrder", customer.access_token, "{\"ServiceId\":1,\"ItemsName\":\"Books\","
                + "\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"PickupAddress\":\"Abdali\","
                + "\"DropOffLatitude\":31.99,\"DropOffLongitude\":35.87,\"DropOffAddress\":\"Sweileh\","
                + "\"PickupDate\":\"2030-05-17 12:30:00\"}")
                .getAsJsonObject("Data").get("Id").getAsInt();
    }

    /**
     * Creates an order and has the provider accept it, so the customer's row offers tracking
     * instead of cancelling.
     */
    private int accepted() {
        int id = order();
        call("Order/AcceptRequest?id=" + id, provider.access_token, "");
        return id;
    }

    private MainActivity openMyOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_orders).performClick();
        return main;
    }

    private static View row(MainActivity main, int list, int id) {
        return orderRow(main, "2", list, id);
    }

    /**
     * Returns the row's btnAction only after the row exists, because row returns null until the
     * list has laid out that order.
     */
    private static TextView action(MainActivity main, int list, int id) {
        waitFor(() -> row(main, list, id) != null);
        return row(main, list, id).findViewById(R.id.btnAction);
    }

    /**
     * Works only for an order whose ongoing action is cancel: the tap must raise a dialog asking
     * confirm_cancel_order, and the returned AlertDialog lets a test press either button.
     */
    private static AlertDialog cancelDialog(MainActivity main, int id) {
        action(main, R.id.rvOngoing, id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.confirm_cancel_order),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) dialog;
    }

    @Test
    public void ongoingAndCompletedTabsListTheCustomersOrders() {
        // Builds one order in each state: pending stays as created, onTheWay is accepted and then
        // marked on the way, and done goes on to Complete with an amount of 7.5.
        int pending = order();
        int onTheWay = accepted();
        call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + onTheWay + "}");
        int done = accepted();
        call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + done + "}");
        call("Order/Complete?id=" + done + "&amount=7.5", provider.access_token, "");

        MainActivity main = openMyOrders();
        // A pending order offers cancelling, and an accepted one offers tracking.
        assertEquals(main.getString(R.string.cancel_order), action(main, R.id.rvOngoing, pending).getText().toString());
        assertEquals(main.getString(R.string.track_order), action(main, R.id.rvOngoing, onTheWay).getText().toString());
        View row = row(main, R.id.rvOngoing, onTheWay);
        assertEquals("Parcel delivery", ((TextView) row.findViewById(R.id.tvServiceName)).getText().toString());
        assertEquals("Abdali", ((TextView) row.findViewById(R.id.tvFrom)).getText().toString());
        assertEquals("Sweileh", ((TextView) row.findViewById(R.id.tvTo)).getText().toString());
        assertEquals("On the way", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        // The stored pickup time 2030-05-17 12:30:00 is shown day first with a 12-hour clock.
        assertEquals("17/05/2030 12:30 PM", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        // The absence check is meaningful only because the waits above prove the list has loaded;
        // a completed order is not listed as ongoing.
        assertNull(row(main, R.id.rvOngoing, done));

        // On the Completed tab, finished orders hide their action button.
        main.findViewById(R.id.cvCompleted).performClick();
        TextView doneAction = action(main, R.id.rvCompleted, done);
        assertEquals(View.GONE, doneAction.getVisibility());
        assertEquals("Completed", ((TextView) row(main, R.id.rvCompleted, done).findViewById(R.id.tvStatus)).getText().toString());
        // While the Completed tab is shown, the pending order appears in neither list.
        assertNull(row(main, R.id.rvCompleted, pending));
        assertNull(row(main, R.id.rvOngoing, pending));

        main.findViewById(R.id.cvOngoing).performClick();
        // Returning to Ongoing brings the pending order back, and the completed order leaves the
        // completed list.
        waitFor(() -> row(main, R.id.rvOngoing, pending) != null);
        assertNull(row(main, R.id.rvCompleted, done));
    }

    @Test
    public void cancellingAfterConfirmingLeavesTheOrderCancelled() {
        int id = order();
        MainActivity main = openMyOrders();

        AlertDialog dialog = cancelDialog(main, id);
        // The negative button only dismisses the dialog. The half-second pause gives any cancel
        // request time to reach the backend before the status is checked, and the status must
        // still be 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(dialog.isShowing());
        assertEquals(1, backend().order(id).get("Status").getAsInt());

        // A second dialog is confirmed this time: the row goes away and the backend then holds
        // status 5.
        cancelDialog(main, id).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(main, R.id.rvOngoing, id) == null);
        assertEquals(5, backend().order(id).get("Status").getAsInt());
    }

    @Test
    public void cancellingAnOrderAProviderHasJustAcceptedReloadsItAsTrackable() {
        int id = order();
        MainActivity main = openMyOrders();
        AlertDialog dialog = cancelDialog(main, id);
        // The provider accepts while the confirmation is still open, so the customer confirms a
        // cancel for an order that has already moved on.
        call("Order/AcceptRequest?id=" + id, provider.access_token, "");

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String track = main.getString(R.string.track_order);
        // Instead of disappearing, the row is expected to come back with the track label, and the
        // backend keeps the status 2 set by the acceptance.
        waitFor(() -> row(main, R.id.rvOngoing, id) != null
                && track.equals(action(main, R.id.rvOngoing, id).getText().toString()));
        assertEquals(2, backend().order(id).get("Status").getAsInt());
    }

    @Test
    public void rowOpensDetailsAndTrackingOpensForAcceptedOrders() {
        int id = accepted();
        MainActivity main = openMyOrders();

        // For an accepted order, the action starts TrackActivity with the order id under
        // PASSED_ORDER_ID.
        action(main, R.id.rvOngoing, id).performClick();
        Intent track = nextStarted();
        assertTrue(track.getComponent().getClassName().endsWith(".TrackActivity"));
        assertEquals(id, track.getIntExtra("PASSED_ORDER_ID", 0));

        // Tapping the row itself opens OrderDetailsActivity with the same extra.
        row(main, R.id.rvOngoing, id).performClick();
        Intent details = nextStarted();
        assertTrue(details.getComponent().getClassName().endsWith(".OrderDetailsActivity"));
        assertEquals(id, details.getIntExtra("PASSED_ORDER_ID", 0));
        // No cancel confirmation may appear; instanceof is also false when no dialog was shown at
        // all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
