// Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode (Places
// SDK, which needs Google's servers).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    /**
     * The SDK also has OVERLAY.
     */
    FULLSCREEN
}
