// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, which needs Google
// Play services): a camera move, worked out against the current camera and the map's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Abstract here, where the library's CameraUpdate is a final class.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this move; width and height are the map's size in pixels (0 if unknown). */
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
