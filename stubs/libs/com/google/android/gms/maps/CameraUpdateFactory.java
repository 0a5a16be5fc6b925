// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps, which needs
// Google Play services). Positions are worked out on the Web Mercator world the real map uses:
// at zoom z the world is 256 * 2^z density-independent pixels wide.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return cameraPosition;
            }
        };
    }

    /**
     * Centres the bounds and zooms so they fit the map less the padding on every side. Before the
     * map has a size, only the centre moves.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                double west = worldX(bounds.southwest.longitude);
                double east = worldX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = worldY(bounds.northeast.latitude);
                double south = worldY(bounds.southwest.latitude);
                LatLng centre = toLatLng((west + east) / 2, (north + south) / 2);
                float zoom = current.zoom;
                // Where the library fails with IllegalStateException for a map not yet laid out,
                // this stub keeps the current zoom.
                if (width > 0 && height > 0) {
                    double fitX = zoomToFit(width - 2.0 * padding, east - west, density);
                    double fitY = zoomToFit(height - 2.0 * padding, south - north, density);
                    zoom = clampZoom((float) Math.min(fitX, fitY));
                }
                return new CameraPosition.Builder().target(centre).zoom(zoom).build();
            }
        };
    }

    private static double zoomToFit(double pixels, double worldSpan, float density) {
        if (pixels <= 0) {
            return MIN_ZOOM;
        }
        if (worldSpan <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(pixels / (256.0 * density * worldSpan)) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The map's width and height in pixels at this zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** Longitude to a world x in [0, 1), west to east. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to a world y in [0, 1], north to south. */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }
}
