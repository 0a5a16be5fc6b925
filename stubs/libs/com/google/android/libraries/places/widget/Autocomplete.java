// Stand-in for com.google.android.libraries.places.widget.Autocomplete (Places SDK, which needs
// Google's servers): the intent to the stand-in's AutocompleteActivity, and the place it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_COUNTRY = "places.country";
    static final String EXTRA_NAME = "places.name";
    static final String EXTRA_ADDRESS = "places.address";
    static final String EXTRA_LATITUDE = "places.latitude";
    static final String EXTRA_LONGITUDE = "places.longitude";

    private Autocomplete() {
    }

    /** Reads the place from AutocompleteActivity's RESULT_OK intent. */
    public static Place getPlaceFromIntent(Intent intent) {
        Place.Builder place = Place.builder()
                .setName(intent.getStringExtra(EXTRA_NAME))
                .setAddress(intent.getStringExtra(EXTRA_ADDRESS));
        if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
            place.setLatLng(new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
        }
        return place.build();
    }

    public static class IntentBuilder {
        private final List<Place.Field> fields;
        private String country;

        /** FULLSCREEN is the only mode. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            // The mode is ignored, so the intent always opens this stub's full-screen search,
            // while the SDK also has an OVERLAY mode.
            this.fields = fields;
        }

        /** Two-letter ISO country code the results are limited to. */
        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            // Building the intent does not check that Places.initialize was called, unlike the
            // SDK, which throws an IllegalStateException.
            return new Intent(context, AutocompleteActivity.class)
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames)
                    .putExtra(EXTRA_COUNTRY, country);
        }
    }
}
