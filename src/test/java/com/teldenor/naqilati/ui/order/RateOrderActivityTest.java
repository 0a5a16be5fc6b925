/*
 * Tests the rating screen, reached through the details screen's rate button. completedOrder()
 * builds a fresh completed order for each test with backend calls. Maha, the customer, also holds
 * the provider role for service 2, and Tariq serves service 1. rateAs() saves the acting user,
 * opens the details, waits for the rate button and follows it. Each test then checks the screen's
 * wording and the backend fields. A customer's rating fills ProviderRate, ProviderComment and
 * RatedByUser; a provider's rating fills UserRate, UserComment and RatedByProvider.
 */
package com.teldenor.naqilati.ui.order;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.startNext;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.order.orderdetails.OrderDetailsActivity;
import com.teldenor.naqilati.ui.order.rateorder.RateOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateOrderActivityTest {

    private VerifyResponse customer;
    private VerifyResponse provider;
    private int id;

    /**
     * A completed parcel delivery. The customer is a provider too, of another service, so that the
     * screen has to tell "provider of this order" from "has the provider role".
     */
    @Before
    public void completedOrder() {
        customer = signInProvider("Maha", 2);
        provider = signInProvider("Tariq", 1);
        // Only the fields the rating screen needs are sent; ServiceId 1 matches Tariq's service,
        // whose provider then accepts the order.
        id = call("ServiceOrder/CreateOrder", customer.access_token, "{\"ServiceId\":1,"
                + "\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"DropOffLatitude\":31.97,\"DropOffLongitude\":35.9}")
                .getAsJsonObject("Data").get("Id").getAsInt();
        call("Order/AcceptRequest?id=" + id, provider.access_token, "");
        call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + id + "}");
        // Runs after accept and on-the-way, leaving the order completed so that the rate button
        // can show.
        call("Order/Complete?id=" + id + "&amount=3", provider.access_token, "");
    }

    /** Opens the order's details as this user and follows its rate button. */
    private RateOrderActivity rateAs(VerifyResponse user) {
        VerifyResponse.saveUser(user, app());
        Intent intent = new Intent(app(), OrderDetailsActivity.class).putExtra("PASSED_ORDER_ID", id);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The rate button only becomes shown once the completed order has loaded for this user.
        waitFor(() -> details.findViewById(R.id.btnRateOrder).isShown());
        details.findViewById(R.id.btnRateOrder).performClick();
        // Returns the activity the click started; the cast fails if any other screen was started.
        return (RateOrderActivity) startNext();
    }

    /** Taps the given star (1 to 5), writes the comment and sends; the screen then closes. */
    private static void rate(RateOrderActivity rate, int stars, String comment) {
        ((ViewGroup) rate.findViewById(R.id.simpleRatingBar)).getChildAt(stars - 1).performClick();
        ((EditText) rate.findViewById(R.id.etReviewComment)).setText(comment);
        // Sends the chosen star and comment to the server.
        rate.findViewById(R.id.btnRate).performClick();
        String done = rate.getString(R.string.rating_submitted_successfully);
        waitFor(() -> shows(rate, done));
        // The success message is already up while the screen is not yet finishing, so closing
        // comes after the message, not with it.
        assertFalse(rate.isFinishing());
        // Blocks until the screen closes on its own after the success message.
        waitFor(rate::isFinishing);
    }

    @Test
    public void customerRatesTheProvider() {
        RateOrderActivity rate = rateAs(customer);
        assertTrue(shows(rate, rate.getString(R.string.rate_provider)));
        assertTrue(shows(rate, "How was your experience with Tariq?"));

        rate(rate, 4, "Quick and careful");
        JsonObject order = backend().order(id);
        assertTrue(order.get("RatedByUser").getAsBoolean());
        assertEquals(4, order.get("ProviderRate").getAsInt());
        assertEquals("Quick and careful", order.get("ProviderComment").getAsString());
        // Rating one side leaves the other side's flag false.
        assertFalse(order.get("RatedByProvider").getAsBoolean());
    }

    @Test
    public void providerRatesTheClient() {
        RateOrderActivity rate = rateAs(provider);
        assertTrue(shows(rate, rate.getString(R.string.rate_client)));
        assertTrue(shows(rate, "How was your experience with Maha?"));

        rate(rate, 2, "Kept me waiting");
        JsonObject order = backend().order(id);
        assertTrue(order.get("RatedByProvider").getAsBoolean());
        assertEquals(2, order.get("UserRate").getAsInt());
        assertEquals("Kept me waiting", order.get("UserComment").getAsString());
        assertFalse(order.get("RatedByUser").getAsBoolean());
    }

    @Test
    public void aRatingTheServerRefusesShowsWhyAndKeepsTheScreenOpen() {
        // Runs the same check as customer and as provider, since the two roles send different
        // ratings.
        for (VerifyResponse user : new VerifyResponse[]{customer, provider}) {
            RateOrderActivity rate = rateAs(user);
            rate.findViewById(R.id.btnRate).performClick(); // no star chosen
            // With no star chosen, the screen shows this message in place of the success text.
            waitFor(() -> shows(rate, "Choose a rating"));
            // Waits 1.5 seconds of wall time to show that the screen does not close later, as it
            // does after a success.
            long later = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > later);
            assertFalse(rate.isFinishing());
            assertFalse(shows(rate, rate.getString(R.string.rating_submitted_successfully)));
        }
    }

    @Test
    public void aRatingLostToTheNetworkKeepsTheScreenOpenToSendAgain() {
        RateOrderActivity rate = rateAs(customer);
        ((ViewGroup) rate.findViewById(R.id.simpleRatingBar)).getChildAt(4).performClick();
        // A star is already chosen, so only the network failure keeps the rating from being sent.
        backend().setOffline(true);
        try {
            rate.findViewById(R.id.btnRate).performClick();
            waitFor(() -> shows(rate, rate.getString(R.string.alert)));
        } finally {
            backend().setOffline(false);
        }
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(rate.isFinishing());
        // Nothing reached the server while it was offline.
        assertFalse(backend().order(id).get("RatedByUser").getAsBoolean());

        // The same screen stays usable once the backend is back online, and a retry with 5 stars
        // and an empty comment goes through.
        rate(rate, 5, "");
        assertEquals(5, backend().order(id).get("ProviderRate").getAsInt());
    }
}
