/*
 * Robolectric tests of the list of order notifications a signed-in provider sees. Each test signs
 * in a customer and a provider for one service id and places orders through the backend's
 * CreateOrder call. Where a test needs it, it rewrites the stored notifications' CreatedDate or
 * Data in backend() before the activity is built. rows waits until the adapter and the laid-out
 * children agree on a count, then renders each row as "title | date", so the expectations cover
 * order, text and date format. The last two tests drive the activity lifecycle: a resume must
 * reload the list, and a failed reload must keep the rows already shown.
 */
package com.teldenor.naqilati.ui.notifications;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    /** Another customer orders the service from this pickup address; returns the order's id. */
    private static int order(VerifyResponse customer, int serviceId, String pickupAddress) {
        // The JSON body is built by concatenation, so pickupAddress must hold no quote or
        // backslash; the coordinates and the drop-off are fixed.
        JsonObject answer = call("ServiceOrder/CreateOrder", customer.access_token,
                "{\"ServiceId\":" + serviceId + ",\"ItemsName\":\"Boxes\",\"PickupAddress\":\"" + pickupAddress + "\","
                        + "\"PickupLatitude\":31.95,\"PickupLongitude\":35.91,\"DropOffAddress\":\"Zarqa\","
                        + "\"DropOffLatitude\":32.06,\"DropOffLongitude\":36.09}");
        return answer.getAsJsonObject("Data").get("Id").getAsInt();
    }

    /** The (title, date) of each row, top first, once the list holds that many rows. */
    private static List<String> rows(NotificationsActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        // All three conditions are needed: the adapter can hold the rows before the RecyclerView
        // has laid out that many children, and children read during a pending layout may be out of
        // date.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count && !list.isLayoutRequested());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvDate)).getText());
        }
        return rows;
    }

    /**
     * Overwrites CreatedDate on every stored notification for this order, in the same date-time
     * form the tests pass, so the shown date and the sort order are fixed.
     */
    private static void dated(int orderId, String createdDate) {
        for (JsonObject n : backend().notifications()) {
            if (n.get("OrderId").getAsInt() == orderId) {
                n.addProperty("CreatedDate", createdDate);
            }
        }
    }

    @Test
    public void providerSeesTheRequestsForTheirServicesNewestFirst() {
        VerifyResponse customer = signIn("Customer");
        signInProvider("Mover", 2);
        int abdali = order(customer, 2, "Abdali");
        dated(abdali, "2020-03-05 02:30:00");
        // This order is for service 1, which the provider does not offer, so only two rows are
        // expected.
        order(customer, 1, "Sweifieh");
        dated(order(customer, 2, "Jubeiha"), "2020-03-06 12:15:00");
        for (JsonObject n : backend().notifications()) {
            if (n.get("OrderId").getAsInt() == abdali) { // data with no English body
                // Renaming the EnglishBody key leaves this row's title empty, as the second
                // expected row shows, while its date still appears.
                n.addProperty("Data", n.get("Data").getAsString().replace("\"EnglishBody\"", "\"Body\""));
            }
        }

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The later CreatedDate sorts first, and dates show as day-month-abbreviation then a
        // 12-hour time with AM/PM.
        assertEquals(List.of("New Furniture moving request from Jubeiha | 06-Mar 12:15 PM",
                " | 05-Mar 02:30 AM"), rows(screen, 2));
    }

    @Test
    public void arabicUserSeesTheArabicText() {
        VerifyResponse customer = signIn("Customer");
        signInProvider("Mover", 4);
        dated(order(customer, 4, "Abdali"), "2020-03-05 02:30:00");
        // The language is stored before the activity is built, so the title comes out in Arabic
        // while the address and the date keep their given form.
        Utils.setValue(app(), "USER_LANGUAGE", "ar");

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertEquals(List.of("طلب سحب السيارات جديد من Abdali | 05-Mar 02:30 AM"), rows(screen, 1));
    }

    @Test
    public void returningToTheScreenReloadsTheList() {
        VerifyResponse customer = signIn("Customer");
        signInProvider("Mover", 3);
        int first = order(customer, 3, "Abdali");
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup();
        assertEquals(1, rows(controller.get(), 1).size());

        // The second order is created while the screen is stopped; restart, start and resume must
        // fetch again for it to appear.
        controller.pause().stop();
        order(customer, 3, "Jubeiha");
        controller.restart().start().resume();
        assertEquals(2, rows(controller.get(), 2).size());

        controller.pause();
        // The first order is cancelled on the backend while the screen is paused; after the resume
        // only the second order's row may remain.
        call("Order/Cancel?id=" + first, customer.access_token, "");
        controller.resume();
        List<String> rows = rows(controller.get(), 1);
        assertEquals("New Cargo transport request from Jubeiha", rows.get(0).split(" \\| ")[0]);
    }

    @Test
    public void failedReloadIsAlertedAndKeepsTheListed() {
        VerifyResponse customer = signIn("Customer");
        signInProvider("Mover", 1);
        order(customer, 1, "Abdali");
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup();
        NotificationsActivity screen = controller.get();
        assertEquals(1, rows(screen, 1).size());

        controller.pause();
        // Offline is reset in finally, so a failed wait cannot leave the backend offline for later
        // tests.
        backend().setOffline(true);
        try {
            controller.resume();
            waitFor(() -> shows(screen, screen.getString(R.string.alert)));
        } finally {
            backend().setOffline(false);
        }
        assertEquals(1, rows(screen, 1).size());
    }
}
