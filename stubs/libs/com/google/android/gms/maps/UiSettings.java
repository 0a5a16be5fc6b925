// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps, which needs Google Play
// services): the map's on-screen controls; only the my-location button setting is used.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
