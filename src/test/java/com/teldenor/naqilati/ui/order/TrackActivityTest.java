/*
 * Tests the tracking screen, which is opened straight from an intent carrying the order id.
 * order() always creates a service-4 order that Nabil accepts, so the lowest status reached is 2.
 * track() waits for the ORDR_ label before returning. marks() reads the four progress icons as a
 * string of ones and zeros by comparing each icon's drawable state with the checked icon's. The
 * tests check the marks, the price, payment and provider text, the distance, the map markers and
 * the dial intent.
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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.order.track.TrackActivity;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    private VerifyResponse provider;
    private VerifyResponse customer;

    @Before
    public void users() {
        provider = signInProvider("Nabil", 4);
        customer = signIn("Dana");
    }

    /** A car towing order taken to this status (2 accepted, 3 on the way, 4 completed). */
    private int order(int status) {
        // The pickup and drop-off coordinates here are the ones the distance and marker checks use
        // later.
        int id = call("ServiceOrder/CreateOrder", customer.access_token, "{\"ServiceId\":4,"
                + "\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"PickupAddress\":\"Abdali\","
                + "\"DropOffLatitude\":32.07,\"DropOffLongitude\":36.09,\"DropOffAddress\":\"Zarqa\"}")
                .getAsJsonObject("Data").get("Id").getAsInt();
        // Accepting runs in every case, so order(2) is the lowest this helper gives.
        call("Order/AcceptRequest?id=" + id, provider.access_token, "");
        if (status >= 3) call("Order/OnTheWay", provider.access_token, "{\"OrderId\":" + id + "}");
        if (status >= 4) call("Order/Complete?id=" + id + "&amount=30", provider.access_token, "");
        return id;
    }

    private static TrackActivity track(int id) {
        Intent intent = new Intent(app(), TrackActivity.class).putExtra("PASSED_ORDER_ID", id);
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        waitFor(() -> shows(track, "ORDR_" + id));
        return track;
    }

    /** Which of the four status marks are checked, as e.g. "1100". */
    private static String marks(TrackActivity track) {
        // Drawables loaded from the same resource share one ConstantState, so a reference
        // comparison tells a checked icon from any other without comparing images.
        Object checked = track.getDrawable(R.drawable.ic_mark_checked).getConstantState();
        StringBuilder marks = new StringBuilder();
        for (int id : new int[]{R.id.ivPending, R.id.ivConfired, R.id.ivOnTheWay, R.id.ivDelivered}) {
            // The icons go pending, confirmed, on the way, delivered; an order on the way gives
            // "1110".
            marks.append(((ImageView) track.findViewById(id)).getDrawable().getConstantState() == checked ? '1' : '0');
        }
        return marks.toString();
    }

    @Test
    public void trackingShowsTheOrdersProgressPriceProviderAndMapMarkers() {
        int id = order(3);
        TrackActivity track = track(id);
        assertEquals("1110", marks(track));
        assertTrue(shows(track, "Car towing"));
        // The price comes from the backend and is printed with two decimals after JOD in English
        // digits.
        assertTrue(shows(track, String.format(Locale.ENGLISH, "JOD %.2f", backend().order(id).get("Price").getAsDouble())));
        assertTrue(shows(track, track.getString(R.string.cash)));
        assertTrue(shows(track, "Zarqa"));
        assertTrue(shows(track, "Nabil"));
        float[] metres = new float[1];
        Location.distanceBetween(31.95, 35.91, 32.07, 36.09, metres);
        // The expected text is the straight-line distance from pickup to drop-off that Location
        // gives, in kilometres with two decimals.
        assertTrue(shows(track, String.format(Locale.ENGLISH, "%.2f km", metres[0] / 1000)));

        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) track.getSupportFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(m -> map[0] = m);
        // map[0] is read right after getMapAsync, so this relies on the callback having already
        // run; the markers list is read by reflection from that map.
        List<Marker> markers = ReflectionHelpers.getField(map[0], "markers");
        // The provider's and the drop-off marker, drawn once the order arrives after the map.
        assertEquals(2, markers.size());
        // The second marker sits on the drop-off point, 32.07, 36.09.
        assertEquals(32.07, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(36.09, markers.get(1).getPosition().longitude, 1e-9);

        track.findViewById(R.id.ivCallProvider).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number is "00" followed by the provider's Username.
        assertEquals("tel:00" + provider.Username, dial.getDataString());
    }

    @Test
    public void marksFollowTheStatusAndAnyOtherPaymentShowsAsCard() {
        assertEquals("1100", marks(track(order(2))));
        int done = order(4);
        // Changes the stored order before the screen loads it, so the screen shows the card label
        // for payment method 2.
        backend().order(done).addProperty("PaymentMethod", 2);
        TrackActivity track = track(done);
        assertEquals("1111", marks(track));
        assertTrue(shows(track, track.getString(R.string.creditcard)));
    }
}
