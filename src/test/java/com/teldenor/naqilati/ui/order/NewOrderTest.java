/*
 * Robolectric tests that walk the order flow. A category tile on the main screen opens Step1 for
 * the pickup point, Step2 for the drop-off, and Step3 for item, date, payment and images; placing
 * the order opens the success screen. All steps share one OTWOrder held in Constants.INSTANCE,
 * which newOrder and step3 fill directly so a test can begin at any step. The helpers below play
 * the device's and the user's part: a location fix, long presses on the map view, a Places result
 * intent, the details dialog and the date picker. backend() is then read to check the stored order
 * and its image.
 */
package com.teldenor.naqilati.ui.order;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.backend;
import static com.teldenor.naqilati.TestSupport.call;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.startNext;
import static com.teldenor.naqilati.TestSupport.texts;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.entities.CategoryItem;
import com.teldenor.naqilati.models.entities.OTWOrder;
import com.teldenor.naqilati.models.responses.VerifyResponse;
import com.teldenor.naqilati.ui.main.MainActivity;
import com.teldenor.naqilati.ui.order.ordersuccess.OrderSuccessActivity;
import com.teldenor.naqilati.ui.order.step1.Step1Activity;
import com.teldenor.naqilati.ui.order.step2.Step2Activity;
import com.teldenor.naqilati.ui.order.step3.Step3Activity;
import com.teldenor.naqilati.utilities.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new order: category tile, pickup (Step1), drop-off (Step2), item and price (Step3), success.
 * The device's geocoder is the host's (stubs.host.DeviceGeocoder), with its gazetteer's streets.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
    /**
     * The tests feed in these pickup and drop-off coordinates and later compare them with the
     * model and the stored order; the geocoder is expected to answer RAINBOW and BAGHDAD for them.
     */
    private static final double AMMAN_LAT = 31.9520, AMMAN_LNG = 35.9245; // by Rainbow Street
    private static final double ZARQA_LAT = 32.0860, ZARQA_LNG = 36.1010; // Baghdad Street
    private static final String RAINBOW = "Rainbow Street, Jabal Amman, Amman, Jordan";
    private static final String BAGHDAD = "Baghdad Street, New Zarqa, Zarqa, Jordan";

    @Test
    public void categoryTapLeadsThroughTheThreeStepsToAPlacedOrderWithItsImage() throws IOException {
        VerifyResponse user = signIn("Huda");
        // Location permission is granted first; without it, as the next test shows, Step1 starts
        // the system permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String furniture = main.getString(R.string.service_furniture_title);
        RecyclerView services = main.findViewById(R.id.rvServices);
        // The service tiles arrive asynchronously, so the test waits until a tile with the
        // localized furniture title is laid out.
        waitFor(() -> tile(services, furniture) != null);
        tile(services, furniture).performClick();

        // Step 1: the device's first fix is the pickup point; details through the dialog.
        Step1Activity step1 = (Step1Activity) startNext();
        // The simulated fix becomes the pickup point, and the address label fills only after a
        // background lookup, hence the wait.
        fix(step1, AMMAN_LAT, AMMAN_LNG);
        waitFor(() -> shows(step1, RAINBOW));
        step1.findViewById(R.id.addDetailsBtn).performClick();
        submitDetails("Third floor, blue door");
        step1.findViewById(R.id.nextBtn).performClick();

        // Step 2: a place from the search box is the drop-off point; its details replaced by hand.
        Step2Activity step2 = (Step2Activity) startNext();
        // Step2 shows the pickup address and details carried over from Step1 through the shared
        // order model.
        assertTrue(texts(step2).containsAll(List.of(RAINBOW, "Third floor, blue door")));
        waitFor(() -> Constants.INSTANCE.getOrderModel().dropOffAddress != null); // the default point's lookup
        step2.findViewById(R.id.cvSearch).performClick();
        Intent search = startedForResult(step2);
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // The autocomplete screen's layout is read by position: the first child is the query field
        // and the second is the result list.
        ViewGroup screen = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        EditText query = (EditText) screen.getChildAt(0);
        query.setText("zarqa");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) screen.getChildAt(1);
        // The search answers asynchronously; exactly one match is expected for the query.
        waitFor(() -> found.getCount() == 1);
        assertEquals(BAGHDAD, found.getItemAtPosition(0));
        shadowOf(found).performItemClick(0);
        // Robolectric does not pass results between activities, so the picked place's result code
        // and intent are handed to Step2 here.
        shadowOf(step2).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        waitFor(() -> shows(step2, BAGHDAD));
        step2.findViewById(R.id.addDetailsBtn).performClick();
        submitDetails("Warehouse 4");
        assertTrue(shows(step2, "Warehouse 4"));
        step2.findViewById(R.id.nextBtn).performClick();

        // Step 3: the backend's price, item, date, credit, one picture; then place the order.
        Step3Activity step3 = (Step3Activity) startNext();
        // The expected total comes from the same CalculatePrice call with service 2 and the
        // fixture coordinates, formatted in English with two decimals; for example 12.5 gives "JOD
        // 12.50".
        double price = call("Service/CalculatePrice", user.access_token, "{\"ServiceId\":2,\"FromLatitude\":" + AMMAN_LAT
                + ",\"FromLongitude\":" + AMMAN_LNG + ",\"ToLatitude\":" + ZARQA_LAT + ",\"ToLongitude\":" + ZARQA_LNG + "}")
                .get("Data").getAsDouble();
        String total = String.format(Locale.ENGLISH, "JOD %.02f", price);
        waitFor(() -> total.equals(text(step3, R.id.tvTotal)));
        OTWOrder model = Constants.INSTANCE.getOrderModel();
        // The geocoded parts are stored for each side as country, locality and sub-locality,
        // pickup first.
        assertEquals(List.of("Jordan", "Amman", "Jabal Amman", "Jordan", "Zarqa", "New Zarqa"), List.of(model.FromCountry,
                model.FromLocality, model.FromSubLocality, model.ToCountry, model.ToLocality, model.ToSubLocality));
        // Throws NotSerializableException if the order or any object it reaches, such as the
        // selected service, is not Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(model); // the order passes whole, its service too
        assertTrue(texts(step3).containsAll(List.of(furniture, RAINBOW, "Third floor, blue door",
                BAGHDAD, "Warehouse 4")));
        type(step3, R.id.edtItemName, "Sofa");
        type(step3, R.id.edtWeight, "40");
        String date = pickDate(step3, 3);
        step3.findViewById(R.id.cvCredit).performClick();
        // After the credit tap, the credit card is shaded mid gray and the cash card is white,
        // which marks the chosen payment.
        assertEquals(step3.getColor(R.color.mid_gray), ((CardView) step3.findViewById(R.id.cvCredit)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((CardView) step3.findViewById(R.id.cvCash)).getCardBackgroundColor().getDefaultColor());
        RecyclerView images = step3.findViewById(R.id.rvImages);
        // The first cell opens the image picker; the list then grows from one cell to two after
        // one picture, while the order later carries one image, so one cell is not a picture.
        images.getChildAt(0).performClick();
        Intent picker = startedForResult(step3);
        assertTrue(picker.getComponent().getClassName().endsWith(".ImagePickerActivity"));
        shadowOf(step3).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        step3.findViewById(R.id.btnPlaceOrder).performClick();

        // A one-element array lets the lambda keep the first non-null started intent for use after
        // the wait.
        Intent[] success = new Intent[1];
        waitFor(() -> (success[0] = nextStarted()) != null);
        assertEquals(OrderSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        // The placed order is the last one the backend holds.
        JsonObject order = backend().orders().get(backend().orders().size() - 1);
        int id = order.get("Id").getAsInt();
        assertEquals(user.UserId, order.get("UserId").getAsString());
        assertEquals(2, order.get("ServiceId").getAsInt());
        assertEquals("Sofa", order.get("ItemsName").getAsString());
        assertEquals("40", order.get("ItemsWeight").getAsString());
        assertEquals(RAINBOW, order.get("PickupAddress").getAsString());
        assertEquals("Third floor, blue door", order.get("PickupDetails").getAsString());
        assertEquals(BAGHDAD, order.get("DropOffAddress").getAsString());
        assertEquals("Warehouse 4", order.get("DropOffDetails").getAsString());
        assertEquals(ZARQA_LAT, order.get("DropOffLatitude").getAsDouble(), 1e-9);
        assertEquals(price, order.get("EstimatedPrice").getAsDouble(), 1e-9);
        // The date text is dd/MM/yyyy, so characters 6 onward give the year, 3 to 4 the month and
        // 0 to 1 the day, rebuilt as yyyy-MM-dd.
        String isoDate = date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        assertEquals(isoDate + " 00:00:00", order.get("PickupDate").getAsString()); // the server's 24-hour form
        assertEquals(1, order.getAsJsonArray("Images").size());
        byte[] stored = file(order.getAsJsonArray("Images").get(0).getAsString());
        // JPEG data begins with the start-of-image marker 0xFF 0xD8, so the stored file must still
        // start with it.
        assertTrue(stored.length > 2 && stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8); // a JPEG

        // The success screen shows the number; Home goes back to the main screen.
        Activity done = Robolectric.buildActivity(OrderSuccessActivity.class, success[0]).setup().get();
        // The success screen shows the backend id prefixed with "ORDR_", and the picked date in
        // the same dd/MM/yyyy text.
        assertTrue(texts(done).containsAll(List.of("ORDR_" + id, date)));
        done.findViewById(R.id.btnHome).performClick();
        Intent home = nextStarted();
        assertTrue(home.getComponent().getClassName().endsWith(".MainActivity"));
        // CLEAR_TOP brings the existing main screen forward and removes the activities above it,
        // and the success screen finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(done.isFinishing());
    }

    @Test
    public void eachStepRefusesNextUntilItsPointIsChosen() {
        newOrder(2);
        Step1Activity step1 = Robolectric.buildActivity(Step1Activity.class).setup().get();
        // Without a location grant Step1 starts the system permission request; taking it off the
        // list keeps the later assertNull true.
        assertEquals(permissionRequest(), nextStarted().getAction());
        step1.findViewById(R.id.nextBtn).performClick();
        assertTrue(shows(step1, step1.getString(R.string.pickup_pin)));
        assertNull(nextStarted());

        // A searched place fills the label with its address; a long press then moves the point.
        step1.findViewById(R.id.cv_search).performClick();
        Intent search = startedForResult(step1);
        shadowOf(step1).receiveResult(search, Activity.RESULT_OK, place("Amman", "Amman, Jordan", AMMAN_LAT, AMMAN_LNG));
        assertEquals("Amman, Jordan", text(step1, R.id.tvPickup));
        // A press right of centre moves the point east, while the latitude stays within 0.01 of
        // the searched place; the new address is then looked up in the background.
        longPress(mapView(step1, R.id.mapContainer), 0.75f, 0.5f);
        OTWOrder order = Constants.INSTANCE.getOrderModel();
        assertNotEquals(AMMAN_LNG, order.pickupLongitude, 1e-6);
        assertEquals(AMMAN_LAT, order.pickupLatitude, 0.01);
        waitFor(() -> RAINBOW.equals(order.pickupAddress));
        step1.findViewById(R.id.nextBtn).performClick();

        // Without a stored position Step 2 starts at (0, 0), far from every place: neither that
        // point nor one pressed near it has an address, so neither is a drop-off point.
        Step2Activity step2 = (Step2Activity) startNext();
        assertEquals(permissionRequest(), nextStarted().getAction());
        assertTrue(markers(step2, R.id.maps).isEmpty()); // nothing is put at (0, 0) while waiting for a fix
        longPress(mapView(step2, R.id.maps), 0.25f, 0.25f);
        // Gives any lookup for the pressed point a second to answer, so the checks below do not
        // pass merely because it had not answered yet.
        settle();
        step2.findViewById(R.id.nextBtn).performClick();
        assertTrue(shows(step2, step2.getString(R.string.drop_pin)));
        assertNull(nextStarted());
        assertNull(order.dropOffAddress);

        // Near a searched place, a long press moves the drop-off point.
        step2.findViewById(R.id.cvSearch).performClick();
        shadowOf(step2).receiveResult(startedForResult(step2), Activity.RESULT_OK, place("Baghdad Street", BAGHDAD, ZARQA_LAT, ZARQA_LNG));
        // Up and left of the centre, so the awaited point is north of Baghdad Street (higher
        // latitude) and west of it (lower longitude).
        longPress(mapView(step2, R.id.maps), 0.25f, 0.25f);
        waitFor(() -> order.dropOffLatitude > ZARQA_LAT && order.dropOffLongitude < ZARQA_LNG);
        step2.findViewById(R.id.nextBtn).performClick();
        assertTrue(startNext() instanceof Step3Activity);
    }

    @Test
    public void aPlaceChosenBeforeTheMapIsReadyIsKept() {
        newOrder(2);
        // Only create() has run, so the map is not ready when the place result arrives; the
        // result's coordinates must still be the drop-off point after start and resume.
        ActivityController<Step2Activity> controller = Robolectric.buildActivity(Step2Activity.class).create();
        Step2Activity step2 = controller.get();
        step2.findViewById(R.id.cvSearch).performClick();
        shadowOf(step2).receiveResult(startedForResult(step2), Activity.RESULT_OK, place("Baghdad Street", BAGHDAD, ZARQA_LAT, ZARQA_LNG));
        controller.start().resume();
        assertEquals(ZARQA_LAT, Constants.INSTANCE.getOrderModel().dropOffLatitude, 1e-9);
        assertEquals(ZARQA_LNG, Constants.INSTANCE.getOrderModel().dropOffLongitude, 1e-9);
    }

    @Test
    public void step3AsksForItemNameAndDateAndSkipsTheUploadWithoutImages() {
        signIn("Rami");
        Step3Activity step3 = step3(1);
        // Waits for the price, so the taps below meet only the validation checks.
        waitFor(() -> !text(step3, R.id.tvTotal).isEmpty());

        // The validation order shows here: with nothing set the item-name message appears, and
        // once a name is typed the pickup-time message appears.
        step3.findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(shows(step3, step3.getString(R.string.enter_item_name)));
        type(step3, R.id.edtItemName, "Boxes");
        step3.findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(shows(step3, step3.getString(R.string.select_pickup_time)));
        // Counted before the valid tap, so the new order sits at index before.
        int before = backend().orders().size();
        pickDate(step3, 1);
        step3.findViewById(R.id.btnPlaceOrder).performClick();

        Intent[] success = new Intent[1];
        waitFor(() -> (success[0] = nextStarted()) != null);
        assertEquals(before + 1, backend().orders().size());
        JsonObject order = backend().orders().get(before);
        assertEquals("Boxes", order.get("ItemsName").getAsString());
        // No picture was picked, so the order carries an empty Images list and no upload takes
        // place.
        assertEquals(0, order.getAsJsonArray("Images").size());
        assertEquals(OrderSuccessActivity.class.getName(), success[0].getComponent().getClassName());
    }

    @Test
    public void aRefusedOrFailedOrderStaysOnStep3WithTheReason() {
        VerifyResponse user = signIn("Laila");
        newOrder(1); // a pickup far from every place: no address, so no price is asked for
        Constants.INSTANCE.getOrderModel().pickupLatitude = 30.5;
        Constants.INSTANCE.getOrderModel().pickupLongitude = 37.5;
        // No address means no price, so tvTotal stays empty and placing the order shows
        // error_occurred.
        Step3Activity noPrice = Robolectric.buildActivity(Step3Activity.class).setup().get();
        settle();
        assertEquals("", text(noPrice, R.id.tvTotal));
        type(noPrice, R.id.edtItemName, "Piano");
        pickDate(noPrice, 2);
        noPrice.findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(shows(noPrice, noPrice.getString(R.string.error_occurred)));

        Step3Activity offline = step3(1);
        waitFor(() -> !text(offline, R.id.tvTotal).isEmpty());
        type(offline, R.id.edtItemName, "Piano");
        pickDate(offline, 2);
        backend().setOffline(true); // the network fails: the failure's own message is shown
        try {
            offline.findViewById(R.id.btnPlaceOrder).performClick();
            waitFor(() -> shows(offline, offline.getString(R.string.alert)));
        } finally {
            backend().setOffline(false);
        }

        backend().setActive(user.PhoneNumber, false); // answered HTTP 401, without a body
        Step3Activity signedOut = step3(1);
        waitFor(() -> !text(signedOut, R.id.tvTotal).isEmpty());
        type(signedOut, R.id.edtItemName, "Piano");
        pickDate(signedOut, 2);
        signedOut.findViewById(R.id.btnPlaceOrder).performClick();
        waitFor(() -> shows(signedOut, signedOut.getString(R.string.error_occurred)));
        // No success screen was started, and none of the three attempts left an order named Piano
        // on the backend.
        assertNull(nextStarted());
        assertTrue(backend().orders().stream().noneMatch(o -> "Piano".equals(o.get("ItemsName").getAsString())));
    }

    // ------------------------------------------------------------------ the host's and user's part

    private static void newOrder(int serviceId) {
        // A new OTWOrder replaces any earlier one in Constants.INSTANCE, so state from a prior
        // test or step does not carry over; the service gets this id and a title built from it.
        CategoryItem service = new CategoryItem();
        service.serviceId = serviceId;
        service.title = "Service " + serviceId;
        Constants.INSTANCE.setOrderModel(new OTWOrder());
        Constants.INSTANCE.getOrderModel().selectedService = service;
    }

    /** Step 3 as Step 2 opens it, for an order from Amman to Zarqa. */
    private static Step3Activity step3(int serviceId) {
        newOrder(serviceId);
        OTWOrder order = Constants.INSTANCE.getOrderModel();
        order.pickupLatitude = AMMAN_LAT;
        order.pickupLongitude = AMMAN_LNG;
        order.pickupAddress = RAINBOW;
        order.dropOffLatitude = ZARQA_LAT;
        order.dropOffLongitude = ZARQA_LNG;
        order.dropOffAddress = BAGHDAD;
        // Built after both points and addresses are set, so Step3 reads them when it is created.
        return Robolectric.buildActivity(Step3Activity.class).setup().get();
    }

    /** Gives the background lookups a second to answer, if they would. */
    private static void settle() {
        // The deadline uses the wall clock and not the main looper's clock.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** The system's permission screen, which these tests leave unanswered. */
    private static String permissionRequest() {
        return "android.content.pm.action.REQUEST_PERMISSIONS";
    }

    private static View tile(RecyclerView services, String title) {
        // Only the children currently laid out are scanned, so a tile outside the shown range is
        // not found and null is returned.
        for (int i = 0; i < services.getChildCount(); i++) {
            TextView name = services.getChildAt(i).findViewById(R.id.tvTitle);
            if (name != null && title.equals(name.getText().toString())) {
                return services.getChildAt(i);
            }
        }
        return null;
    }

    private static void fix(Activity activity, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current wall and elapsed-realtime clocks, as a fresh fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper delivers the simulated fix to its listeners before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started for a result, taken off both of Robolectric's lists. */
    private static Intent startedForResult(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // assertSame checks that the same intent is at the head of the general started list,
        // taking it off there too.
        assertSame(intent, nextStarted());
        return intent;
    }

    /** The Places search's answer, as its activity returns it. */
    private static Intent place(String name, String address, double latitude, double longitude) {
        return new Intent().putExtra("places.name", name).putExtra("places.address", address)
                .putExtra("places.latitude", latitude).putExtra("places.longitude", longitude);
    }

    private static View mapView(FragmentActivity activity, int container) {
        // The map fragment's own view, which receives the touch events.
        return activity.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /** The markers on the map stand-in in this container. */
    private static List<Marker> markers(FragmentActivity activity, int container) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(container)).getMapAsync(m -> map[0] = m);
        return ReflectionHelpers.getField(map[0], "markers");
    }

    /** A finger held still for 600 ms on the map, at these fractions of its width and height. */
    private static void longPress(View map, float across, float down) {
        // Idles first so layout has run and the width and height are real.
        shadowOf(Looper.getMainLooper()).idle();
        float x = map.getWidth() * across, y = map.getHeight() * down;
        long at = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        // 600 ms between down and up is longer than Android's default 500 ms long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        map.dispatchTouchEvent(MotionEvent.obtain(at, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void submitDetails(String details) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the open details dialog, and the submit tap must close it.
        assertTrue(dialog instanceof DropDetailsDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtDetails)).setText(details);
        dialog.findViewById(R.id.ivSubmit).performClick();
        assertTrue(!dialog.isShowing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Touches the date field and picks the day this many days ahead; returns the field's text. */
    private static String pickDate(Activity activity, int daysAhead) {
        View field = activity.findViewById(R.id.edtDateTime);
        long now = SystemClock.uptimeMillis();
        // Only a touch-down at (1, 1) is sent, since the field opens the picker on touch rather
        // than on click.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // The month is zero-based in both Calendar and DatePickerDialog, so it passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback fill the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String expected = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime());
        assertEquals(expected, text(activity, R.id.edtDateTime));
        return expected;
    }

    private static File jpeg() throws IOException {
        File file = new File(app().getCacheDir(), "sofa.jpg");
        // A 40 by 30 bitmap of one colour, compressed at quality 90 into the app's cache
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A stored file, fetched as the app's image views fetch it. */
    private static byte[] file(String name) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(backend().url() + "File/Get?name=" + name).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
