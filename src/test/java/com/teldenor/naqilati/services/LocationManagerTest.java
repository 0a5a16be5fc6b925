/*
 * Robolectric tests of the app's LocationManager: how it asks for the two location permissions,
 * how it delivers fixes, how it handles refusals and how it treats disabled providers. A recording
 * Listener adds each location, or the word "denied", to told, so the tests check both what was
 * reported and in what order. devices returns the shadow of the system location service, which the
 * tests use to enable or disable providers, list the registered update listeners and inject fixes.
 * fix moves the main looper's clock on before each injected location and drains the looper after
 * it. The first test goes through Step1Activity, and the others build a LocationManager on a plain
 * Activity.
 */
package com.teldenor.naqilati.services;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.models.entities.OTWOrder;
import com.teldenor.naqilati.ui.order.step1.Step1Activity;
import com.teldenor.naqilati.utilities.Constants;
import com.teldenor.naqilati.utilities.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    /**
     * Fine is listed first, then coarse, and both the request and the grant results are compared
     * against this exact order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** What the listener was told. */
    private final List<Object> told = new ArrayList<>();
    /**
     * Records each callback in the order it was made.
     */
    private final LocationManager.Listener listener = new LocationManager.Listener() {
        @Override
        public void onGetLocation(Location location) {
            told.add(location);
        }

        @Override
        public void onLocationDenied() {
            told.add("denied");
        }
    };

    @Test
    public void afterTheRequestIsGrantedOnlyTheFirstFixIsDelivered() {
        // Step1Activity reads the shared order model, so a fresh OTWOrder is set before it starts,
        // and pickupLatitude is read later from this same object.
        Constants.INSTANCE.setOrderModel(new OTWOrder());
        Step1Activity step1 = Robolectric.buildActivity(Step1Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(step1).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // Before any grant the activity has only asked for permission and has registered no
        // location updates.
        assertTrue(devices(step1).getLocationUpdateListeners().isEmpty());

        shadowOf(app()).grantPermissions(LOCATION);
        // Robolectric only records the permission request, so the grant is delivered by calling
        // the activity's callback directly.
        step1.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Two fixes 1.5 s apart. Only the first should reach the order, the preferences and the
        // broadcast.
        fix(step1, 31.9539, 35.9106);
        fix(step1, 32.0728, 36.0880);

        // The first fix's latitude, 31.9539, is kept by both the order model and LAST_LATITUDE,
        // not the second fix's 32.0728.
        assertEquals(31.9539, Constants.INSTANCE.getOrderModel().pickupLatitude, 1e-9);
        assertEquals(31.9539, Utils.getValue(app(), "LAST_LATITUDE", 0.0), 1e-9);
        List<Intent> broadcasts = new ArrayList<>();
        // Every broadcast the app sent is recorded, so only the ACTION_GET_LOCATION ones are kept
        // for counting.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (LocationManager.ACTION_GET_LOCATION.equals(intent.getAction())) {
                broadcasts.add(intent);
            }
        }
        // One broadcast for two fixes, carrying the first fix's longitude of 35.9106.
        assertEquals(1, broadcasts.size());
        assertEquals(35.9106, broadcasts.get(0).getDoubleExtra("EXTRA_LONGITUDE", 0), 1e-9);
        assertEquals(app().getPackageName(), broadcasts.get(0).getPackage()); // no other app hears it
    }

    @Test
    public void aRefusalThatMayBeAskedAgainIsReportedAndAFinalOneOffersSettings() {
        // A bare Activity hosts the manager, so nothing else asks for permissions or shows
        // dialogs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = new LocationManager(host);
        manager.setListener(listener);
        manager.getLocation();
        // The results below are passed back with this same request code, as the system would pass
        // them.
        int code = shadowOf(host).getLastRequestedPermission().requestCode;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Denied once: the system would explain why before asking again.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        manager.onRequestPermissionsResult(code, LOCATION, denied);
        // A refusal that may be asked again is reported to the listener once and shows no dialog.
        assertEquals(List.of("denied"), told);
        assertNull(ShadowDialog.getLatestDialog());

        // Denied for good, so the system will not ask again: the app's settings page is offered.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        manager.onRequestPermissionsResult(code, LOCATION, denied);
        // The final refusal does not call the listener again, so told still holds only the first
        // "denied".
        assertEquals(1, told.size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        nextStarted(); // the system's permission screen
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks reach their listener through a handler message, so the looper
        // is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this app, which is named by a package: URI.
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
    }

    @Test
    public void withLocationOffTheSettingsPopupShowsOnceAndNoUpdatesAreAsked() {
        // Permissions are granted up front, so the only obstacle is that both providers are off.
        shadowOf(app()).grantPermissions(LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        devices(host).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        devices(host).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        LocationManager manager = new LocationManager(host);
        manager.setListener(listener);

        // With GPS and network both off, getLocation shows the location-settings popup instead of
        // registering for updates.
        manager.getLocation();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(host.getString(R.string.gps_network_not_enabled),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        assertTrue(devices(host).getLocationUpdateListeners().isEmpty());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        // A second call with the providers still off shows no second popup, since only one dialog
        // has been shown in total. The listener heard nothing, and no permission was asked for in
        // this test.
        manager.getLocation();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(told.isEmpty());
        assertNull(shadowOf(host).getLastRequestedPermission());
    }

    private static ShadowLocationManager devices(Activity activity) {
        return shadowOf((android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /** A fix from GPS, 1.5 s after the last (the app asks for at most one a second). */
    private static void fix(Activity activity, double latitude, double longitude) {
        // idleFor moves the looper's clock on, so the elapsed realtime stamped below is 1.5 s past
        // the previous fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The wall time and the elapsed time stamp the fix as taken now.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        devices(activity).simulateLocation(location);
        // Drains whatever the injected fix posted to the main looper, so the listener has run
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
