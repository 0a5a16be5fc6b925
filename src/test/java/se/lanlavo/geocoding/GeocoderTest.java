/*
 * Tests the geocoding client against a local GeocodingServer that expects the key "test-key".
 * startServer() starts the server for each test and points the client at it through the
 * Geocoder.URL_PROPERTY system property; stopServer() clears the property afterwards. fetch() runs
 * one request and blocks until the callback fires or ten seconds pass, keeping what arrived. The
 * tests show OK and ZERO_RESULTS reaching onSuccess, and REQUEST_DENIED and INVALID_REQUEST
 * reaching onFailure with the parsed response. A server that cannot be reached also gives
 * onFailure, with a null response.
 */
package se.lanlavo.geocoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.geocoding.GeocodingServer;

/** The geocoding client against the stand-in geocode service; plain JUnit, org.json from android-all. */
public class GeocoderTest {

    private GeocodingServer server;

    /** What reached the callback: the response and, on failure, the exception. */
    private static final class Outcome {
        /**
         * Written on the callback thread and read after the latch is awaited; countDown
         * happens-before the await returns, so plain fields are enough.
         */
        Response response;
        IOException failure;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; url() then reports the real address.
        server = GeocodingServer.start(0, "test-key");
        System.setProperty(Geocoder.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps this test's server address from leaking into other tests.
        System.clearProperty(Geocoder.URL_PROPERTY);
        server.close();
    }

    /** Fetches and waits (bounded) for the callback, which comes on OkHttp's thread. */
    private static Outcome fetch(Geocoder geocoder) throws InterruptedException {
        Outcome outcome = new Outcome();
        CountDownLatch done = new CountDownLatch(1);
        geocoder.fetch(new Callback() {
            @Override
            public void onSuccess(Response response) {
                outcome.response = response;
                done.countDown();
            }

            @Override
            public void onFailure(Response response, IOException exception) {
                outcome.response = response;
                outcome.failure = exception;
                done.countDown();
            }
        });
        // If no callback arrives within ten seconds, await returns false and the test fails
        // instead of hanging.
        assertTrue("no answer from the geocoder", done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    private static String[] placeIds(Response response) {
        // Keeps the service's result order, which the exact array comparisons depend on.
        return Arrays.stream(response.getResults()).map(Result::getPlaceId).toArray(String[]::new);
    }

    @Test
    public void addressGivesItsPlaces() throws Exception {
        Outcome stockholm = fetch(new AddressGeocoder("Stockholm", "test-key").setLanguage("sv"));
        assertNull(stockholm.failure);
        assertEquals("OK", stockholm.response.getStatus());
        Result city = stockholm.response.getResults()[0];
        assertEquals("Stockholm, Sweden", city.getFormattedAddress());
        assertEquals("gz-stockholm", city.getPlaceId());
        assertEquals(59.3293, city.getLat(), 1e-9);
        assertEquals(18.0686, city.getLng(), 1e-9);
        assertEquals(Arrays.asList("locality", "political"), city.getAddressTypes());
        // filterResults matches on address type: the city result carries "locality" but not
        // "street_address".
        assertEquals(1, stockholm.response.filterResults("locality").length);
        assertEquals(0, stockholm.response.filterResults("street_address").length);
    }

    @Test
    public void componentsBoundsAndRegionNarrowTheAddress() throws Exception {
        // The same address resolves differently once a country and a locality are added; "COUNTRY"
        // is accepted in upper case.
        assertArrayEquals(new String[]{"gz-kungsgatan-gbg"}, placeIds(fetch(new AddressGeocoder("Kungsgatan 1", "test-key")
                .addComponent("COUNTRY", "SE").addComponent("locality", "Göteborg")).response));
        // Bounds spanning 59 to 60 and 17.5 to 18.5 select the Stockholm match.
        assertArrayEquals(new String[]{"gz-kungsgatan-sthlm"}, placeIds(fetch(new AddressGeocoder("Kungsgatan 1", "test-key")
                .setBounds(new Models.Bounds(59.0, 17.5, 60.0, 18.5))).response));
        // The "us" region bias makes the Texas Paris the first result.
        assertEquals("gz-paris-tx", placeIds(fetch(new AddressGeocoder("Paris", "test-key").setRegion("us")).response)[0]);
    }

    @Test
    public void placeIdGivesThatPlace() throws Exception {
        // A null language is accepted, so the request goes out without one.
        Outcome riyadh = fetch(new PlaceIdGeocoder("gz-riyadh", "test-key").setLanguage(null));
        assertEquals("OK", riyadh.response.getStatus());
        assertArrayEquals(new String[]{"gz-riyadh"}, placeIds(riyadh.response));
        assertEquals("Riyadh, Saudi Arabia", riyadh.response.getResults()[0].getFormattedAddress());
    }

    @Test
    public void nothingFoundIsASuccessWithNoResults() throws Exception {
        Outcome none = fetch(new AddressGeocoder("Atlantis", "test-key"));
        assertNull(none.failure);
        assertEquals("ZERO_RESULTS", none.response.getStatus());
        assertEquals(0, none.response.getResults().length);
    }

    @Test
    public void wrongKeyFailsWithTheParsedResponse() throws Exception {
        Outcome denied = fetch(new AddressGeocoder("Stockholm", "wrong-key"));
        assertEquals("REQUEST_DENIED", denied.response.getStatus());
        assertEquals("The provided API key is invalid.", denied.response.getErrorMessage());
        // On failure, the exception message repeats the response's error message.
        assertEquals("The provided API key is invalid.", denied.failure.getMessage());

        // A "street" component is rejected, so the service answers INVALID_REQUEST.
        Outcome invalid = fetch(new AddressGeocoder("Stockholm", "test-key").addComponent("street", "Main"));
        assertEquals("INVALID_REQUEST", invalid.response.getStatus());
        assertTrue(invalid.failure.getMessage().startsWith("Invalid components filter"));
    }

    @Test
    public void unreachableServiceFailsWithoutAResponse() throws Exception {
        // Closing the server before the request means the connection itself fails, so no response
        // is parsed.
        server.close();
        Outcome down = fetch(new PlaceIdGeocoder("gz-riyadh", "test-key"));
        assertNull(down.response);
        assertTrue(down.failure instanceof IOException);
    }
}
