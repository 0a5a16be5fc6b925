// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps, which needs
// Google Play services): what GoogleMap.addMarker places, and where.
package com.google.android.gms.maps.model;

/**
 * Unlike the library class, this stub is not Parcelable and keeps only a position, an icon and a
 * title.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private String title;

    public MarkerOptions position(LatLng latlng) {
        position = latlng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
