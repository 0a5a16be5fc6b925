/*
 * Gets one device location fix for an activity or a fragment, and asks for permission and for
 * location to be switched on as needed. getLocation runs the chain: checkPermissions either
 * confirms both location permissions or starts the system request and stops. In that case the host
 * must forward its permission result to onRequestPermissionsResult, which calls getLocation again
 * on a grant. If a provider is off, a settings dialog is shown once. requestLocation then
 * subscribes this object to GPS and network updates. Only the first fix is kept, broadcast and
 * passed to the Listener, and stop unsubscribes.
 */
package com.teldenor.naqilati.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.teldenor.naqilati.R;

public class LocationManager implements LocationListener {

    /**
     * Request code used for both permission prompts; results with any other code are ignored.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 3;
    private Activity activity;
    private Listener mListener;

    /**
     * Set only by the fragment constructor, so the permission prompt and its result go through the
     * fragment rather than the activity.
     */
    private @Nullable
    Fragment fragment;
    /**
     * The first fix received; once it is set, later fixes are ignored, and nothing here clears it.
     */
    private Location location;
    /**
     * Assigned by isLocationEnabled and requestLocation; stop relies on it being set.
     */
    private android.location.LocationManager mManager;

    public static final String ACTION_GET_LOCATION = "com.lamaa.getLocation";
    /**
     * Public, so a caller can reset it; getLocation clears it after the first settings dialog, so
     * each instance shows that dialog at most once.
     */
    public boolean showLocationIsNotRequested=true;


    public LocationManager(Activity activity) {
        this.activity = activity;
    }

    public LocationManager(Fragment fragment) {
        this.fragment = fragment;
        // The activity is read once, here, so the fragment must already be attached when this
        // object is built.
        activity = fragment.getActivity();
    }

    public void getLocation() {
        if (!checkPermissions()) {

            return;
        }
        // Location updates are still requested after the dialog is shown, so any provider that is
        // on can deliver a fix.
        if(!isLocationEnabled()&&showLocationIsNotRequested){
            showLocationIsNotRequestedPopup(activity);
            showLocationIsNotRequested=false;
        }

        requestLocation();
    }

    private boolean checkPermissions() {
        // Both fine and coarse permission are needed; if either is missing, both are requested and
        // the method returns false. The result arrives later, through the host's permission
        // callback.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_PERMISSION);
            }
            return false;
        }
        return true;
    }

    /**
     * onRequestPermissionsResult
     *
     * @param requestCode  REQUEST_LOCATION_PERMISSION
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only grantResults[0], the fine location result, decides whether the request succeeded.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale
                    (activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale
                            (activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (mListener != null) {
                    mListener.onLocationDenied();
                }
            } else{
                // A denial that the system will not ask again for sends the user to the app's
                // settings page to grant permission by hand.
                new MaterialStyledDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.alert))
                        .setDescription(activity.getString(R.string.gps_network_not_enabled))
                        .setPositiveText(R.string.settings)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setHeaderColor(R.color.colorPrimary)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick( @NonNull MaterialDialog dialog,  @NonNull DialogAction which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                activity.startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }
    /**
     * The positive button opens the system location settings screen; the dialog is returned, but
     * getLocation ignores it.
     */
    private MaterialStyledDialog showLocationIsNotRequestedPopup(Activity activity) {
        return  new MaterialStyledDialog.Builder(activity)
                .setTitle(activity.getString(R.string.alert))
                .setDescription(activity.getString(R.string.gps_network_not_enabled))
                .setPositiveText(R.string.settings)
                .setStyle(Style.HEADER_WITH_TITLE)
                .setHeaderColor(R.color.colorPrimary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }


    @SuppressLint("MissingPermission")
    @SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
    private boolean requestLocation() {
        mManager = (android.location.LocationManager)
                activity.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // Permission is checked again because this method calls the location APIs directly;
        // without fine permission, nothing is registered.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        boolean isProviderFound = false;
        // Each enabled provider is registered on its own, with a 1000 ms minimum time and a 1
        // metre minimum distance. Whichever provider answers first supplies the kept fix.
        if (mManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            mManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER,
                    1000, 1, this);
            isProviderFound = true;
        }

        if (mManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            mManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER,
                    1000, 1, this);
            isProviderFound = true;
        }
        // False when neither provider is enabled; then no fix arrives until requestLocation runs
        // again.
        return isProviderFound;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("Location", location.toString());
        // The first fix wins; for example, a GPS fix arriving after a network fix is only logged.
        if (this.location == null) {
            this.location = location;
            broadcastLocation(location);
            if (mListener != null) {
                mListener.onGetLocation(location);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void broadcastLocation(Location location) {
        Intent intent = new Intent();
        intent.setAction(ACTION_GET_LOCATION);
        // Latitude and longitude travel as double extras under these two keys.
        intent.putExtra("EXTRA_LATITUDE", location.getLatitude());
        intent.putExtra("EXTRA_LONGITUDE", location.getLongitude());
        // Kept inside this app; its receivers filter on ACTION_GET_LOCATION.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
    private boolean isLocationEnabled() {
        mManager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        boolean isEnabled = true;
        // Both providers must be on for true; for example, GPS on and network off gives false and
        // shows the dialog. Without fine permission the check is skipped and true is returned.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            isEnabled = (mManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER));
            isEnabled &= (mManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
        }
        return isEnabled;
    }

    /**
     * Any exception is swallowed, including the NullPointerException thrown when stop is called
     * before mManager was ever assigned.
     */
    public void stop() {
        try {
            mManager.removeUpdates(this);
        } catch (Exception ex) {
        }
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * onGetLocation gets the first fix only. onLocationDenied is called only when permission is
     * refused and the system would still show a rationale.
     */
    public interface Listener {
        void onGetLocation(Location location);

        void onLocationDenied();
    }
}
