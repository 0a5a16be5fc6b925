// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Places SDK, which
// needs Google's servers): a search box whose query goes to the platform Geocoder, limited to the
// requested country; tapping a result returns it as the place (RESULT_OK), Back cancels.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {

    private static final int MAX_RESULTS = 5;

    private final List<Address> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Unlike the SDK widget, which suggests places as the user types, this stub searches only
        // when the keyboard's search action is pressed.
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(results.get(position)));

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(query);
        screen.addView(list);
        setContentView(screen);
    }

    /** Asks the Geocoder off the main thread: by callback from API 33, else on a worker thread. */
    private void search(final String text) {
        if (text.isEmpty() || !Geocoder.isPresent()) {
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, MAX_RESULTS, addresses -> showResults(text, addresses));
        } else {
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(text, MAX_RESULTS);
                } catch (IOException e) {
                    // No answer: the list stays empty.
                }
                showResults(text, addresses);
            }).start();
        }
    }

    /** Keeps the addresses in the requested country and lists them, if the query is still current. */
    private void showResults(String text, List<Address> addresses) {
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        List<Address> found = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                // The country is applied only after the Geocoder has returned at most five
                // addresses from any country, so fewer places or none may be listed even when the
                // country has matches.
                if (country == null || country.equalsIgnoreCase(address.getCountryCode())) {
                    found.add(address);
                }
            }
        }
        runOnUiThread(() -> {
            if (isFinishing() || !text.equals(query.getText().toString().trim())) {
                return;
            }
            results.clear();
            results.addAll(found);
            adapter.clear();
            for (Address address : found) {
                adapter.add(addressLine(address));
            }
        });
    }

    /** Returns the place with only the fields the caller asked for. */
    private void choose(Address address) {
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent data = new Intent();
        if (fields == null || fields.contains(Place.Field.NAME.name())) {
            String name = address.getFeatureName();
            data.putExtra(Autocomplete.EXTRA_NAME, name != null ? name : addressLine(address));
        }
        if (fields == null || fields.contains(Place.Field.ADDRESS.name())) {
            data.putExtra(Autocomplete.EXTRA_ADDRESS, addressLine(address));
        }
        if ((fields == null || fields.contains(Place.Field.LAT_LNG.name())) && address.hasLatitude() && address.hasLongitude()) {
            data.putExtra(Autocomplete.EXTRA_LATITUDE, address.getLatitude());
            data.putExtra(Autocomplete.EXTRA_LONGITUDE, address.getLongitude());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static String addressLine(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
    }
}
