// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, which needs Google Play
// services and Google's servers): no tiles are drawn. It keeps the camera, the markers, the
// my-location flag, the ui settings and the listeners; a drag on the map's view pans the camera
// and a long press reports the point under the finger.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition =
            new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(CameraUpdateFactory.MIN_ZOOM).build();
    private boolean myLocationEnabled;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapLongClickListener mapLongClickListener;
    private View view;
    private boolean dragging;

    GoogleMap() {
    }

    /** Called by SupportMapFragment with the view the map shows in. */
    void attach(View mapView) {
        view = mapView;
        // Only drag and long press are handled; the library's pinch zoom, double-tap zoom and
        // fling have no effect here.
        final GestureDetector detector = new GestureDetector(mapView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        dragging = true;
                        LatLng target = pointToLatLng(view.getWidth() / 2f + distanceX, view.getHeight() / 2f + distanceY);
                        cameraPosition = new CameraPosition.Builder().target(target).zoom(cameraPosition.zoom).build();
                        if (cameraMoveListener != null) {
                            cameraMoveListener.onCameraMove();
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (mapLongClickListener != null) {
                            mapLongClickListener.onMapLongClick(pointToLatLng(e.getX(), e.getY()));
                        }
                    }
                });
        mapView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                dragging = false;
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
            return true;
        });
    }

    /** The point at pixel (x, y) of the map's view, for the current camera. */
    private LatLng pointToLatLng(float x, float y) {
        LatLng target = cameraPosition.target;
        double size = CameraUpdateFactory.worldSize(cameraPosition.zoom, view.getResources().getDisplayMetrics().density);
        double worldX = CameraUpdateFactory.worldX(target.longitude) + (x - view.getWidth() / 2.0) / size;
        double worldY = CameraUpdateFactory.worldY(target.latitude) + (y - view.getHeight() / 2.0) / size;
        return CameraUpdateFactory.toLatLng(worldX, Math.max(0, Math.min(1, worldY)));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves at once; the move and idle listeners are then told on the main thread. */
    public void moveCamera(CameraUpdate update) {
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        float density = view == null ? 1f : view.getResources().getDisplayMetrics().density;
        CameraPosition next = update.apply(cameraPosition, width, height, density);
        cameraPosition = new CameraPosition.Builder()
                .target(next.target).zoom(CameraUpdateFactory.clampZoom(next.zoom)).build();
        handler.post(() -> {
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /** Without tiles there is nothing to animate: the camera moves as with moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Like the real map, turning the my-location layer on needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        // Before attach there is no context, so this stub skips the permission check the library
        // always makes.
        if (enabled && view != null
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /** The map is loaded as soon as it is ready, so the callback runs next on the main thread. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }
}
