/*
 * Lets the user pick the drop-off point of an order on a map, with the pickup point already fixed
 * in the shared Constants.orderModel. onCreate requests the map asynchronously. onMapReady then
 * calls checkLocationLoad, which either uses the stored coordinates at once or asks
 * LocationManager for a fix that comes back through onGetLocation. Both routes reach loadIntoMap,
 * addDefaultMarker and search. A long press or an autocomplete result takes the same route through
 * onMapLongClick: it clears the map, redraws the pickup and drop-off markers and reverse-geocodes
 * the point. The geocoded address and coordinates are written back into Constants.orderModel, and
 * Next only proceeds when both drop-off coordinates are nonzero.
 */
package com.teldenor.naqilati.ui.order.step2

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
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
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
import com.teldenor.naqilati.ui.order.step3.Step3Activity
import com.teldenor.naqilati.utilities.Constants
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.views.customUI.regular.RegularTextView
import java.io.IOException
import java.util.Locale

/**
 * The activity becomes the LocationManager listener in onCreate. It becomes the map's long-click,
 * camera-move and camera-idle listener only after the map is ready. The camera callbacks have
 * empty bodies.
 */
class Step2Activity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapLongClickListener, LocationManager.Listener {

    /**
     * Start from the last stored position, where 0.0 means none is known, and are overwritten by
     * each fix in onGetLocation.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    private var mGoogleMap: GoogleMap? = null
    private var mLocationManager: LocationManager? = null
    /**
     * Set in onCreate before the map exists, so the non-null assertions in the marker code hold.
     */
    private var selectedFromLatLng: LatLng? = null
    /**
     * The current drop-off candidate; every path replaces it, and search may swap in the geocoded
     * address's own coordinates.
     */
    var selectedToLatLng: LatLng? = null
    /**
     * Used only by the my-location button; every other camera move in this class uses zoom 15.
     */
    var cameraZoom = 20
    /**
     * Rebuilt after every map clear(), holding the pickup marker and then the drop-off marker; it
     * has fewer entries if addMarker returned null.
     */
    var markers = mutableListOf<Marker>()
    /**
     * Matched in onActivityResult to recognise the autocomplete result.
     */
    private val PLACE_AUTOCOMPLETE_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step2)

        selectedFromLatLng = LatLng(Constants.orderModel.pickupLatitude, Constants.orderModel.pickupLongitude)
        findViewById<RegularTextView>(R.id.tvFrom).setText(Constants.orderModel.pickupAddress)
        findViewById<RegularTextView>(R.id.tvFromDetails).setText(Constants.orderModel.pickupDetails)

        showBack()
        setStep(2)

        latitude = getLastLatitude()
        longitude = getLastLongitude()

        initializeMapFragment()
        mLocationManager = LocationManager(this)
        mLocationManager?.setListener(this)

        // Centres on the device position held in latitude/longitude, not on the chosen drop-off,
        // and does nothing before onMapReady.
        findViewById<ImageView>(R.id.ivMyLocation).setOnClickListener {
            if(mGoogleMap != null) {
                val cameraPosition = CameraPosition.Builder()
                    .target(LatLng(latitude, longitude))
                    .zoom(cameraZoom.toFloat())
                    .build()

                mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }

        findViewById<MaterialCardView>(R.id.cvSearch).setOnClickListener {
            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)

            // Start the autocomplete intent.
            val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("JO").build(this)
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
        }

        findViewById<MaterialButton>(R.id.addDetailsBtn).setOnClickListener {
            // The dialog opens prefilled with the current drop-off details; a submit updates both
            // the order model and the visible label.
            val dialog = DropDetailsDialog(this, Constants.orderModel.dropOffDetails, object: DropDetailsDialog.DropDetailsActions{
                override fun onSubmit(details: String) {
                    Constants.orderModel.dropOffDetails = details
                    findViewById<RegularTextView>(R.id.tvToDetails).setText(details)
                }

            })
            // Back presses and outside touches do not dismiss the dialog.
            dialog.setCancelable(false)
            dialog.show()
        }

        findViewById<MaterialButton>(R.id.nextBtn).setOnClickListener {
            // The activity only moves on when validate finds nonzero drop-off coordinates in the
            // order model.
            if(validate())
                Utils.goToActivity(this, Step3Activity::class.java, false)
        }
    }

    /**
     * Places the drop-off marker at the last stored coordinates, then geocodes that point so the
     * label and order model match it.
     */
    private fun addDefaultMarker() {
        val to = LatLng(getLastLatitude(), getLastLongitude())
        // clear() removes both old markers, so the list is reset to stay in step with the map.
        mGoogleMap?.clear()
        markers = mutableListOf()
        val fromMarker = mGoogleMap?.addMarker(MarkerOptions().position(selectedFromLatLng!!).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_map_from"))).title(""))
        val toMarker = mGoogleMap?.addMarker(MarkerOptions().position(to).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_map_to"))).title(""))
        if (fromMarker != null)
            markers.add(fromMarker)
        if (toMarker != null)
            markers.add(toMarker)
        search(to)
    }

    /**
     * Without a map this only sets selectedToLatLng. With a map it moves the camera to zoom 15,
     * enables the location layer if either location permission is held, and places the markers.
     */
    private fun loadIntoMap() {
        selectedToLatLng = LatLng(latitude, longitude)
        if (mGoogleMap != null) {
            var cameraPosition = CameraPosition.Builder()
                .target(selectedToLatLng)
                .zoom(15f)
                .build()
            mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                mGoogleMap?.isMyLocationEnabled = true
            addDefaultMarker()
        }
    }

    /**
     * The name must match a drawable resource. The bitmap is stretched to exactly 90 by 125 pixels
     * without keeping its aspect ratio, and filtering is off.
     */
    fun resizeMapIcons(iconName: String?): Bitmap {
        val imageBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(iconName, "drawable", packageName))
        return Bitmap.createScaledBitmap(imageBitmap, 90, 125, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on so LocationManager can go on with a pending getLocation; the
        // manager is created in onCreate before any request.
        mLocationManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Reuses a map fragment already in the container, as after recreation, and otherwise adds a
     * new one; getMapAsync later calls onMapReady.
     */
    private fun initializeMapFragment() {
        val fm: FragmentManager = supportFragmentManager
        var mapFragment: SupportMapFragment? = fm.findFragmentById(R.id.maps) as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            fm.beginTransaction().replace(R.id.maps, mapFragment).commit()
        }
        mapFragment!!.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // The built-in button is hidden because ivMyLocation takes its place.
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        mGoogleMap?.setOnMapLongClickListener(this@Step2Activity)
        // Runs only once the map exists, which the non-null assertions in checkLocationLoad rely
        // on.
        checkLocationLoad()

    }

    private fun checkLocationLoad() {

        // Zero in either coordinate means no location was stored. In that case a fix is requested,
        // and onGetLocation later runs the same camera and marker setup; until then no drop-off
        // marker is placed.
        if (latitude == 0.0 || longitude == 0.0) {
            // The answer comes through onGetLocation; onLocationDenied has an empty body, so after
            // a denial the map shows no markers.
            mLocationManager!!.getLocation()
            return
        } else {
            selectedToLatLng = LatLng(latitude, longitude)
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                mGoogleMap!!.isMyLocationEnabled = true
            selectedToLatLng?.let {
                val cameraPosition = CameraPosition.Builder()
                    .target(it)
                    .zoom(15f)
                    .build()
                mGoogleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            } ?: run {
                selectedToLatLng = mGoogleMap?.cameraPosition?.target
            }
            // The map is cleared here, but loadIntoMap then repeats the camera move and redraws
            // the markers.
            mGoogleMap?.clear()
            markers = mutableListOf()
            mGoogleMap?.setOnCameraMoveListener(this)
            mGoogleMap?.setOnCameraIdleListener(this)
        }
        // With a stored position the drop-off marker first lands on it.
        loadIntoMap()
    }

    override fun onCameraMove() {
    }

    override fun onCameraIdle() {
    }

    /**
     * Called with a fix requested from checkLocationLoad, which runs only after onMapReady, so
     * mGoogleMap is set by then.
     */
    override fun onGetLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        // Persisting the fix gives later visits a stored position, so they may skip the location
        // request.
        Utils.setValue(this, "LAST_LATITUDE", latitude)
        Utils.setValue(this, "LAST_LONGITUDE", longitude)
        selectedToLatLng = LatLng(
            latitude,
            longitude
        )
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mGoogleMap!!.isMyLocationEnabled = true

        selectedToLatLng?.let {
            val cameraPosition = CameraPosition.Builder()
                .target(it)
                .zoom(15f)
                .build()
            mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } ?: run {
            selectedToLatLng = mGoogleMap!!.cameraPosition.target
        }
        mGoogleMap!!.clear()
        markers = mutableListOf()
        mGoogleMap!!.setOnCameraMoveListener(this@Step2Activity)
        mGoogleMap!!.setOnCameraIdleListener(this@Step2Activity)
        // Repeats the camera move at zoom 15 and then places the markers at the last stored
        // coordinates.
        loadIntoMap()
    }

    override fun onLocationDenied() {

    }

    /**
     * Also called from onActivityResult, so a search result and a long press redraw markers and
     * geocode in the same way.
     */
    override fun onMapLongClick(latLng: LatLng) {
        selectedToLatLng = latLng
        mGoogleMap?.clear()
        markers = mutableListOf()
        val fromMarker = mGoogleMap?.addMarker(MarkerOptions().position(selectedFromLatLng!!).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_map_from"))).title(""))
        val toMarker = mGoogleMap?.addMarker(MarkerOptions().position(selectedToLatLng!!).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_map_to"))).title(""))
        if (fromMarker != null)
            markers.add(fromMarker)
        if (toMarker != null)
            markers.add(toMarker)

        search(latLng)
    }

    /**
     * Geocoding runs on a background executor and asks for at most one result. The UI and order
     * model are updated on the main thread. If no address is found or an IOException occurs, the
     * label and the drop-off fields of the order model keep their earlier values.
     */
    private fun search(latLng: LatLng) {
        AsyncTask.execute {
            var geocoder = Geocoder(this, Locale.ENGLISH)
            try {
                val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    runOnUiThread(Runnable {
                        try {
                            findViewById<RegularTextView>(R.id.tvTo).text = addresses[0].getAddressLine(0)
                            findViewById<RegularTextView>(R.id.tvTo).isSelected = true
                            // The marker stays at the pressed point, while selectedToLatLng takes
                            // the address's coordinates, which can differ from it.
                            selectedToLatLng = LatLng(addresses[0].latitude, addresses[0].longitude)
                            findViewById<RegularTextView>(R.id.tvTo).visibility = View.VISIBLE
                            findViewById<RegularTextView>(R.id.tvTo).isSelected = true
                            // The address is read back from the label just set, and the
                            // coordinates stored are those of the pressed point, not of the
                            // address.
                            Constants.orderModel.dropOffAddress = findViewById<RegularTextView>(R.id.tvTo).text.toString()
                            Constants.orderModel.dropOffLatitude = latLng.latitude
                            Constants.orderModel.dropOffLongitude = latLng.longitude
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK for this request is expected to carry the place in data.
                val place = Autocomplete.getPlaceFromIntent(data!!)
                findViewById<RegularTextView>(R.id.tvTo).text = place.address
                findViewById<RegularTextView>(R.id.tvTo).setTextColor(ContextCompat.getColor(this, R.color.black))
                selectedToLatLng = place.latLng
                // The place name is stored as the address and its full address as the details. The
                // search started through onMapLongClick may later replace the address with the
                // geocoded address line.
                Constants.orderModel.dropOffAddress = "${place.name}"
                Constants.orderModel.dropOffDetails = "${place.address}"
                Constants.orderModel.dropOffLatitude = selectedToLatLng!!.latitude
                Constants.orderModel.dropOffLongitude = selectedToLatLng!!.longitude

                // Both markers are redrawn and the point geocoded, as after a long press. The map
                // may not be ready yet after the activity is recreated.
                onMapLongClick(selectedToLatLng!!)

                // The camera moves only when the map exists, after the markers are redrawn.
                if (mGoogleMap != null) {
                    val cameraPosition = CameraPosition.Builder()
                        .target(selectedToLatLng)
                        .zoom(15f)
                        .build()
                    mGoogleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        mGoogleMap!!.isMyLocationEnabled = true
                }
            }
        }

    }

    /**
     * Exactly 0.0 in either coordinate counts as no drop-off chosen. For example, latitude 31.9
     * with longitude 0.0 is rejected and shows the drop-pin toast.
     */
    private fun validate(): Boolean {
        if (Constants.orderModel.dropOffLatitude == 0.0 || Constants.orderModel.dropOffLongitude == 0.0) {
            showToast(getString(R.string.drop_pin), INFO)
            return false
        }
        return true
    }
}
