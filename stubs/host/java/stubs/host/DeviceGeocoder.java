// Stands in for the device's geocoder (android.location.Geocoder), on a phone a location service
// backed by a server: it answers from the gazetteer that the geocoding web service's stand-in uses
// (stubs/geocoding/data/gazetteer.json).
package stubs.host;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.geocoding.GeocodingServer;
import stubs.geocoding.GeocodingServer.Place;

import static stubs.geocoding.GeocodingServer.words;

/**
 * A Robolectric shadow, named in robolectric.properties, so every run has it. Only what the app
 * and the Places stand-in call.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /** How far a place may lie from a point and still be its address. */
    private static final double RADIUS_KM = 5;
    private static final double EARTH_RADIUS_KM = 6371;

    private static final List<Place> PLACES = read();

    private static List<Place> read() {
        try {
            return GeocodingServer.gazetteer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected static boolean isPresent() {
        // Always true in this stub; on a device Geocoder reports whether a geocoding service
        // exists.
        return true;
    }

    /** The places within RADIUS_KM of the point, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Unlike Geocoder, this stub never rejects a latitude outside -90..90 or a longitude
        // outside -180..180.
        List<Place> near = new ArrayList<>(PLACES);
        near.removeIf(place -> km(place, latitude, longitude) > RADIUS_KM);
        near.sort(Comparator.comparingDouble(place -> km(place, latitude, longitude)));
        return addresses(near, maxResults);
    }

    /** The places whose name and address hold every word of the name, ignoring case. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<String> words = words(locationName);
        List<Place> found = new ArrayList<>(PLACES);
        found.removeIf(place -> !words(place.name + " " + place.formatted_address).containsAll(words));
        return addresses(found, maxResults);
    }

    @Implementation(minSdk = 33)
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(locationName, maxResults));
    }

    private static List<Address> addresses(List<Place> places, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        for (Place place : places.subList(0, Math.min(maxResults, places.size()))) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, place.formatted_address);
            address.setFeatureName(place.name);
            address.setCountryCode(place.country);
            address.setCountryName(new Locale("", place.country).getDisplayCountry(Locale.ENGLISH));
            address.setLocality(place.locality);
            address.setSubLocality(place.sub_locality);
            address.setLatitude(place.lat);
            address.setLongitude(place.lng);
            addresses.add(address);
        }
        return addresses;
    }

    /** Great-circle distance (haversine). */
    private static double km(Place place, double latitude, double longitude) {
        double dLat = Math.toRadians(place.lat - latitude);
        double dLng = Math.toRadians(place.lng - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(place.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
