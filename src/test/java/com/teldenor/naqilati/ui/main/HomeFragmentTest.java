/*
 * Robolectric tests for the home tab of the main screen against the test backend. Orders are
 * placed straight through ServiceOrder/CreateOrder with a fixed pickup and drop-off. MainActivity
 * is then started, and the home fragment's lists are polled until their rows appear. For a
 * customer the tests check the service list, the ongoing orders and where tapping them leads. For
 * providers they check the incoming requests list, accept and decline as seen in the backend's
 * order records, and the device token sent at start.
 */
package com.teldenor.naqilati.ui.main;

import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.utilities.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** An order for Parcel delivery (service 1) placed by the holder of token; its id. */
    private static int order(String token) {
        JsonObject answer = call("ServiceOrder/CreateOrder", token, "{\"ServiceId\":1,\"ItemsName\":\"Boxes\","
                + "\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"PickupAddress\":\"Abdali\","
                + "\"DropOffLatitude\":32.06,\"DropOffLongitude\":36.09,\"DropOffAddress\":\"Zarqa\","
                + "\"PickupDate\":\"2030-05-17 10:30:00\"}");
        // ErrorCode is checked before Data is read, so a refused order fails here and not with a
        // null later.
        assertEquals(0, answer.get("ErrorCode").getAsInt());
        // Tests compare this id with intent extras and use it to look the order up in the backend.
        return answer.getAsJsonObject("Data").get("Id").getAsInt();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(MainActivity main, int id) {
        // Lists are found inside the home fragment's own view; requireView throws if the fragment
        // has no view yet.
        return main.getHomeFragment().requireView().findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int status(int order) {
        return backend().order(order).get("Status").getAsInt();
    }

    @Test
    public void customerSeesTheServicesAndOngoingOrders() {
        VerifyResponse me = signIn("Nour");
        int mine = order(me.access_token);
        MainActivity main = start();

        RecyclerView services = list(main, R.id.rvServices);
        RecyclerView ongoing = list(main, R.id.rvOnTheWay);
        // Rows are counted as attached children, so the wait ends only once both adapters are
        // filled and laid out: four services and exactly one ongoing order.
        waitFor(() -> services.getChildCount() == 4 && ongoing.getChildCount() == 1);
        // A customer's incoming requests list is hidden entirely.
        assertEquals(View.GONE, list(main, R.id.rvRequests).getVisibility());
        assertEquals(main.getString(R.string.service_delivery_title), text(services.getChildAt(0), R.id.tvTitle));
        assertEquals(main.getString(R.string.service_towing_title), text(services.getChildAt(3), R.id.tvTitle));
        // The date cell shows the order's pickup date in day-month form.
        assertEquals("17-May", text(ongoing.getChildAt(0), R.id.tvDate));

        ongoing.getChildAt(0).performClick();
        Intent details = nextStarted();
        assertTrue(details.getComponent().getClassName().endsWith(".OrderDetailsActivity"));
        // The tapped ongoing row passes its order id under PASSED_ORDER_ID; the default of 0 would
        // mean the extra is missing.
        assertEquals(mine, details.getIntExtra("PASSED_ORDER_ID", 0));

        services.getChildAt(2).performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".Step1Activity"));
        // Tapping the third service row (index 2) is expected to put service id 3 in the shared
        // order model before the first step opens.
        assertEquals(3, Constants.INSTANCE.getOrderModel().selectedService.serviceId);
    }

    @Test
    public void providerAcceptsOneRequestAndDeclinesAnother() {
        VerifyResponse customer = signIn("Samir");
        // The customer's token is kept for placing orders; the screen itself is expected to run as
        // the provider signed in after it.
        VerifyResponse me = signInProvider("Karim", 1);
        int declined = order(customer.access_token);
        int accepted = order(customer.access_token);
        // Rewrites the stored notification for the first order before the screen loads it. It gets
        // a later CreatedDate, and the key inside the Data JSON string is renamed.
        for (JsonObject n : backend().notifications()) {
            if (n.get("OrderId").getAsInt() == declined) { // sent at noon, with no English service name
                n.addProperty("CreatedDate", "2030-05-17 12:30:00");
                n.addProperty("Data", n.get("Data").getAsString().replace("\"ServiceEnglishName\"", "\"ServiceName\""));
            }
        }
        MainActivity main = start();

        RecyclerView requests = list(main, R.id.rvRequests);
        waitFor(() -> requests.getChildCount() == 2);
        assertEquals(View.GONE, list(main, R.id.rvOnTheWay).getVisibility());
        assertEquals("Parcel delivery", text(requests.getChildAt(0), R.id.tvService));
        // Without ServiceEnglishName the row shows an empty service text. Its date is the
        // rewritten CreatedDate, formatted as day/month/year with a 12-hour clock.
        assertEquals("", text(requests.getChildAt(1), R.id.tvService));
        assertEquals("17/05/2030 12:30 PM", text(requests.getChildAt(1), R.id.tvDate));

        // Newest first: the second order heads the list.
        requests.getChildAt(1).findViewById(R.id.declineBtn).performClick();
        waitFor(() -> requests.getChildCount() == 1);
        // The backend records the decline on the order: Status reads 1, and the provider's user id
        // from the backend record is in DeclinedBy.
        assertEquals(1, status(declined));
        assertTrue(backend().order(declined).getAsJsonArray("DeclinedBy").contains(backend().user(me.PhoneNumber).get("Id")));

        requests.getChildAt(0).findViewById(R.id.acceptBtn).performClick();
        waitFor(() -> requests.getChildCount() == 0);
        // Accepting makes Status read 2 and sets this provider as the order's ProviderId.
        assertEquals(2, status(accepted));
        assertEquals(me.UserId, backend().order(accepted).get("ProviderId").getAsString());
    }

    @Test
    public void requestTakenByAnotherProviderLeavesTheListOnAccept() {
        VerifyResponse customer = signIn("Maha");
        VerifyResponse rival = signInProvider("Yousef", 1);
        signInProvider("Tariq", 1);
        int taken = order(customer.access_token);
        MainActivity main = start();
        RecyclerView requests = list(main, R.id.rvRequests);
        waitFor(() -> requests.getChildCount() == 1);

        // The rival accepts through the backend directly, before this screen's accept button is
        // pressed, so the tap meets an order that is already taken.
        call("Order/AcceptRequest?id=" + taken, rival.access_token, "");
        requests.getChildAt(0).findViewById(R.id.acceptBtn).performClick();
        waitFor(() -> requests.getChildCount() == 0);
        // The row still leaves the list, and the order stays with the rival.
        assertEquals(rival.UserId, backend().order(taken).get("ProviderId").getAsString());
    }

    @Test
    public void sendsTheDeviceTokenAsRegistrationId() {
        VerifyResponse me = signIn("Dana");
        // The token is read from the Firebase instance id before the screen starts, to compare
        // with what the backend stores.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        start();
        // Starting the screen sends the token; the wait lasts until RegistrationId appears on the
        // user's backend record.
        waitFor(() -> backend().user(me.PhoneNumber).has("RegistrationId"));
        assertEquals(token, backend().user(me.PhoneNumber).get("RegistrationId").getAsString());
        assertEquals(1, backend().user(me.PhoneNumber).get("RegistrationType").getAsInt());
    }
}
