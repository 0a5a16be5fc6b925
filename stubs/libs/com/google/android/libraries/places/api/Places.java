// Stand-in for com.google.android.libraries.places.api.Places (Places SDK, which needs Google's
// servers): keeps the API key the app starts the SDK with. The stand-in's search asks the
// platform Geocoder instead, so the key is only kept.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null || apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("Places needs a context and an API key");
        }
        Places.apiKey = apiKey;
    }
}
