package com.teldenor.naqilati.ui.order.step1

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.services.LocationManager
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.order.DropDetailsDialog
import com.teldenor.naqilati.ui.order.step2.Step2Activity
import com.teldenor.naqilati.utilities.Constants
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.views.customUI.regular.RegularTextView
import java.io.IOException
import java.util.Locale

/**
 * First step of a new order: the pickup point. The point starts at the device's position and
 * moves with a long press or a place search; it is written to the shared order for the next steps.
 */
class Step1Activity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLongClickListener, LocationManager.Listener {

    /**
     * 0.0 in either coordinate means no position is known. The ivMyLocation and onMapReady checks
     * rely on this.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    private var mGoogleMap: GoogleMap? = null
    private var mLocationManager: LocationManager? = null
    var selectedFromLatLng: LatLng? = null
    /**
     * Zoom for the my-location button. The first placement and the place search use 15 instead.
     */
    var cameraZoom = 20
    /**
     * Tells the place-search result apart in onActivityResult.
     */
    private val PLACE_AUTOCOMPLETE_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step1)

        showBack()
        setStep(1)

        // The last stored position is the starting pickup guess. Zero means none is stored yet.
        latitude = getLastLatitude()
        longitude = getLastLongitude()

        // onMapReady calls mLocationManager!!, so the manager must be set before the map callback
        // arrives.
        initializeMapFragment()
        mLocationManager = LocationManager(this)
        mLocationManager?.setListener(this)

        findViewById<ImageView>(R.id.ivMyLocation).setOnClickListener {
            // With no known position a fresh fix is requested. Otherwise the camera only returns
            // to the last one.
            if (latitude == 0.0 || longitude == 0.0)
                mLocationManager?.getLocation()
            else
                moveCamera(LatLng(latitude, longitude), cameraZoom.toFloat())
        }

        findViewById<MaterialCardView>(R.id.cv_search).setOnClickListener {
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
            // Results are limited to Jordan ("JO"). LAT_LNG and ADDRESS are the fields
            // onActivityResult reads.
            val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("JO").build(this)
            // The result comes back in onActivityResult under this request code.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
        }

        findViewById<MaterialButton>(R.id.addDetailsBtn).setOnClickListener {
            // The current pickup details are passed in, so the dialog opens showing them.
            val dialog = DropDetailsDialog(this, Constants.orderModel.pickupDetails, object : DropDetailsDialog.DropDetailsActions {
                override fun onSubmit(details: String) {
                    Constants.orderModel.pickupDetails = details
                }
            })
            // Back and outside taps do not close it. Only its own submit and close buttons do.
            dialog.setCancelable(false)
            dialog.show()
        }

        findViewById<MaterialButton>(R.id.nextBtn).setOnClickListener {
            // validate checks the shared order, not the local latitude and longitude.
            if (validate())
                Utils.goToActivity(this, Step2Activity::class.java, false)
        }
    }

    private fun initializeMapFragment() {
        val fm: FragmentManager = supportFragmentManager
        // After recreation the fragment manager already holds the map fragment.
        var mapFragment: SupportMapFragment? = fm.findFragmentById(R.id.mapContainer) as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            // Added only on first creation. The fragment found above is reused after recreation.
            fm.beginTransaction().replace(R.id.mapContainer, mapFragment).commit()
        }
        // Either branch leaves mapFragment set, so the !! holds.
        mapFragment!!.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // ivMyLocation recenters the camera itself.
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        googleMap.setOnMapLongClickListener(this)
        // Without a stored position a fix is requested; onGetLocation then places the pickup point.
        if (latitude == 0.0 || longitude == 0.0)
            mLocationManager!!.getLocation()
        else
            loadIntoMap()
    }

    private fun loadIntoMap() {
        // The my-location layer needs either location permission. Enabling it without one throws
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mGoogleMap?.isMyLocationEnabled = true
        val current = LatLng(latitude, longitude)
        moveCamera(current, 15f)
        // Replaces any pickup point chosen earlier with the current position.
        setPickup(current)
    }

    override fun onGetLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        // Persists the fix so later screens and launches can place the map without waiting.
        Utils.setValue(this, "LAST_LATITUDE", latitude)
        Utils.setValue(this, "LAST_LONGITUDE", longitude)
        loadIntoMap()
    }

    /**
     * Nothing happens here. The pickup can still be set by a long press or a search.
     */
    override fun onLocationDenied() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // LocationManager continues the location request it started.
        mLocationManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A long press moves the pickup point there.
     */
    override fun onMapLongClick(latLng: LatLng) {
        setPickup(latLng)
    }

    /**
     * Puts the pickup marker and the order's pickup coordinates on the point. Until the reverse
     * geocoding fills in the address, the order has none and tvPickup shows its label.
     */
    private fun setPickup(latLng: LatLng) {
        selectedFromLatLng = latLng
        // Clears every marker, so only the new pickup marker remains.
        mGoogleMap?.clear()
        mGoogleMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_map_from"))).title(""))
        Constants.orderModel.pickupLatitude = latLng.latitude
        Constants.orderModel.pickupLongitude = latLng.longitude
        Constants.orderModel.pickupAddress = null
        findViewById<RegularTextView>(R.id.tvPickup).setText(R.string.pickup_location)
        // Runs last, after the order's address was reset, so a geocoded address is the only one
        // that can follow.
        search(latLng)
    }

    private fun moveCamera(latLng: LatLng, zoom: Float) {
        val cameraPosition = CameraPosition.Builder()
            .target(latLng)
            .zoom(zoom)
            .build()
        mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * Scales the named drawable to a fixed 90x125 pixels without filtering, as Step2 does.
     */
    fun resizeMapIcons(iconName: String?): Bitmap {
        val imageBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(iconName, "drawable", packageName))
        return Bitmap.createScaledBitmap(imageBitmap, 90, 125, false)
    }

    /**
     * Reverse-geocodes on a background thread because Geocoder blocks on network I/O. The result
     * is used only if the point is still the chosen one.
     */
    private fun search(latLng: LatLng) {
        AsyncTask.execute {
            // ENGLISH gives English address lines whatever the app's language is.
            val geocoder = Geocoder(this, Locale.ENGLISH)
            try {
                // Asks for at most one result.
                val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    // Views and the shared order are touched only on the UI thread.
                    runOnUiThread {
                        // This is an identity check. Each setPickup stores a new LatLng, so a slow
                        // reply for an older point is dropped.
                        if (latLng === selectedFromLatLng) {
                            val tvPickup = findViewById<RegularTextView>(R.id.tvPickup)
                            tvPickup.text = addresses[0].getAddressLine(0)
                            // Selecting the view lets a marquee-ellipsized line scroll.
                            tvPickup.isSelected = true
                            Constants.orderModel.pickupAddress = tvPickup.text.toString()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failed lookup leaves the pickup label and the order's address as they were.
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            // A place without coordinates is ignored, and the current pickup stays.
            val latLng = place.latLng ?: return
            // setPickup clears the address, so the place's address must be written after it.
            setPickup(latLng)
            // The place's address stands until the geocoded address line replaces it.
            findViewById<RegularTextView>(R.id.tvPickup).text = place.address
            Constants.orderModel.pickupAddress = place.address
            // setPickup never moves the camera, so it is moved here.
            moveCamera(latLng, 15f)
        }
    }

    private fun validate(): Boolean {
        // Zero in either coordinate counts as "no pickup chosen".
        if (Constants.orderModel.pickupLatitude == 0.0 || Constants.orderModel.pickupLongitude == 0.0) {
            showToast(getString(R.string.pickup_pin), INFO)
            return false
        }
        return true
    }
}
