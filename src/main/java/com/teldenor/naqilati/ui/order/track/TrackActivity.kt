/*
 * Shows one delivery order: its number, distance, status steps, price, payment, address and
 * provider contact, plus a Google map with provider and destination markers fitted into view.
 * onCreate starts two independent async tasks, the map fragment's getMapAsync and the getDelivery
 * request. Whichever finishes second draws the markers: onMapReady reaches drawLocationLine only
 * when order is already set, and onResponse only when mGoogleMap is already set. The order and
 * mGoogleMap fields carry that state between the two callbacks, all on the main thread.
 */
package com.teldenor.naqilati.ui.order.track

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler

import androidx.core.app.ActivityCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.loadImage
import com.teldenor.naqilati.utilities.openDial
import com.teldenor.naqilati.utilities.Utils

import kotlinx.android.synthetic.main.activity_track.*

import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener {
    private var mGoogleMap: GoogleMap? = null
    /**
     * Camera target the screen tracks; onCameraIdle updates it after each camera stop, and
     * loadLastLocation overwrites it with the stored last coordinates.
     */
    private var selectedLatLng: LatLng? = null
    var latitude = 0.0
    var longitude = 0.0
    var orderId = 0
    var order: DeliveryResponse? = null
    /**
     * Every drawLocationLine call appends here and to destinationMarkers; only map.clear in
     * onMapReady removes the markers from the map.
     */
    private val originMarkers = mutableListOf<Marker>()
    private val destinationMarkers = mutableListOf<Marker>()
    var markers = mutableListOf<Marker>()
    companion object {
        private const val PASSED_ORDER_ID = "PASSED_ORDER_ID"

        // The id goes in as a nullable extra; onCreate reads it with getIntExtra, so a missing id
        // becomes 0.
        fun start(context: Context?, orderId: Int? = null) {
            val intent = Intent(context, TrackActivity::class.java)
            intent.putExtra(PASSED_ORDER_ID, orderId)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track)
        orderId = intent.getIntExtra(PASSED_ORDER_ID, 0)
        showBack()
        setHeader(R.string.track_order)
        // The map setup and the API call are started back to back without waiting on each other,
        // so their callbacks may arrive in either order.
        initializeMapFragment()
        loadOrderApi()
    }

    private fun initializeMapFragment() {
        val fm = supportFragmentManager
        // Reuses a map fragment already in the container, for example one restored by the fragment
        // manager, and only creates and commits a new one when none exists.
        var fragment = fm.findFragmentById(R.id.fragment) as SupportMapFragment?
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance()
            fm.beginTransaction().replace(R.id.fragment, fragment).commit()
        }
        fragment.getMapAsync(this)
    }


    override fun onMapReady(googleMap: GoogleMap) {
        this.mGoogleMap = googleMap
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        mGoogleMap!!.setOnMapLoadedCallback { }
        // The my-location layer may only be switched on once either location permission is
        // granted; the map rejects it otherwise.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            mGoogleMap!!.isMyLocationEnabled = true
        }
        // A target already known is animated to at zoom 15; otherwise the map's current default
        // target is kept as the starting value.
        if (selectedLatLng != null) {
            val cameraPosition = CameraPosition.Builder().target(selectedLatLng).zoom(15f).build()
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } else {
            selectedLatLng = mGoogleMap!!.cameraPosition.target
        }
        // The clear runs after the camera step, so the map starts empty before loadLastLocation
        // adds fresh markers. Only the markers list is reset here; originMarkers and
        // destinationMarkers keep their old entries.
        if (mGoogleMap != null) {
            mGoogleMap?.clear()
            markers = mutableListOf()
        }
        mGoogleMap!!.setOnCameraMoveListener(this)
        mGoogleMap!!.setOnCameraIdleListener(this)
        // Called last so the listeners are in place and the cleared map is ready for markers.
        loadLastLocation()
    }


    override fun onCameraIdle() {
        // Records where the user left the camera once a move or animation ends.
        selectedLatLng = mGoogleMap!!.cameraPosition.target
    }

    override fun onCameraMove() {

    }

    private fun loadLastLocation() {
        // Both values come from BaseActivity; the camera then animates to them at zoom 15, the
        // same zoom onMapReady uses.
        latitude = getLastLatitude()
        longitude = getLastLongitude()
        selectedLatLng = LatLng(latitude, longitude)
        if (mGoogleMap != null) {
            val cameraPosition =
                CameraPosition.Builder().target(selectedLatLng).zoom(15f).build()
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                mGoogleMap!!.isMyLocationEnabled = true
            }
        }
        // This runs from onMapReady, which may fire before the delivery call returns; with no
        // order yet, the markers are drawn when it arrives.
        if (order != null) drawLocationLine()
    }

    private fun loadOrderApi() {
        showLoading()
        // The loading indicator is hidden in both callbacks, so it only stays up while the request
        // is pending.
        getAPIManager()?.getDelivery(getLang(), orderId)?.enqueue(object :
            Callback<BaseResponse<DeliveryResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<DeliveryResponse>>,
                response: Response<BaseResponse<DeliveryResponse>>
            ) {
                hideLoading()
                // A response without a body leaves order null; initUI then falls back to its
                // defaults and drawLocationLine places both markers at 0,0.
                order = response.body()?.Data
                initUI()
                if (mGoogleMap != null) drawLocationLine()
            }

            override fun onFailure(call: Call<BaseResponse<DeliveryResponse>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

    private fun initUI() {
        // With Id 57 the header reads ORDR_57.
        tvOrderNumber.text = "ORDR_" + order?.Id
        val providerLocation = LatLng(order?.ProviderLatitude ?: 0.0, order?.ProviderLongitude ?: 0.0)
        val toLocation = LatLng(order?.ToLatitude ?: 0.0, order?.ToLongitude ?: 0.0)
        tvDistanceTime.text = getDistance(providerLocation, toLocation)
        // All four steps are reset first so a re-run never leaves a stale check from an earlier
        // status.
        ivPending.setImageResource(R.drawable.ic_mark_unchecked)
        ivConfired.setImageResource(R.drawable.ic_mark_unchecked)
        ivOnTheWay.setImageResource(R.drawable.ic_mark_unchecked)
        ivDelivered.setImageResource(R.drawable.ic_mark_unchecked)
        // Steps are checked cumulatively: status 3 checks pending, confirmed and on-the-way but
        // not delivered. A null or unknown status checks only pending.
        when (order?.Status ?: 1) {
            1 -> ivPending.setImageResource(R.drawable.ic_mark_checked)
            2 -> {
                ivPending.setImageResource(R.drawable.ic_mark_checked)
                ivConfired.setImageResource(R.drawable.ic_mark_checked)
            }
            3 -> {
                ivPending.setImageResource(R.drawable.ic_mark_checked)
                ivConfired.setImageResource(R.drawable.ic_mark_checked)
                ivOnTheWay.setImageResource(R.drawable.ic_mark_checked)
            }
            4 -> {
                ivPending.setImageResource(R.drawable.ic_mark_checked)
                ivConfired.setImageResource(R.drawable.ic_mark_checked)
                ivOnTheWay.setImageResource(R.drawable.ic_mark_checked)
                ivDelivered.setImageResource(R.drawable.ic_mark_checked)
            }
            else -> ivPending.setImageResource(R.drawable.ic_mark_checked)
        }
        tvService.text=order?.ServiceName
        // Locale.ENGLISH keeps a dot decimal separator whatever the device language; a price of
        // 12.5 prints as the currency string, a space, then 12.50.
        tvPrice.text=
            String.format(Locale.ENGLISH, "%s %.02f", getString(R.string.currency), order?.Price)
        // Only method 1 counts as cash; any other value, null included, shows credit card.
        if(order?.PaymentMethod==1)
            tvPaymentMethod.text=getString(R.string.cash)
        else    tvPaymentMethod.text=getString(R.string.creditcard)
        tvAddress.text=order?.ToAddress
        ivProfile.loadImage(order?.ProviderImage, R.drawable.ic_profile_placeholder)
        tvProviderName.text=order?.ProviderName
        // The lambda reads order at click time, so it dials the phone of the order loaded last.
        ivCallProvider.setOnClickListener{openDial(order?.ProviderPhone)}
    }

    private fun drawLocationLine() {
        // Missing coordinates fall back to 0.0, putting that marker at latitude 0, longitude 0.
        val providerLocation = LatLng(order?.ProviderLatitude ?: 0.0, order?.ProviderLongitude ?: 0.0)
        val toLocation = LatLng(order?.ToLatitude ?: 0.0, order?.ToLongitude ?: 0.0)
        // Creating a marker
        originMarkers.add(
            mGoogleMap!!.addMarker(
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(
                        resizeMapIcons("ic_map_from")
                    )
                ).title("").position(providerLocation)
            )
        )
        destinationMarkers.add(
            mGoogleMap!!.addMarker(
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(
                        resizeMapIcons("ic_map_to")
                    )
                ).title("").position(toLocation)
            )
        )
        var builder = LatLngBounds.Builder()
        //the include method will calculate the min and max bound.
        var minLat: Double = providerLocation.latitude
        var maxLat: Double = providerLocation.latitude
        var minLon: Double = providerLocation.longitude
        var maxLon: Double = providerLocation.longitude
        builder.include(LatLng(minLat, minLon))
        builder.include(LatLng(maxLat, maxLon))
        // The bounds get the corners of the box around both points. Provider (24.7, 46.6) and
        // destination (24.8, 46.5) give maxLat 24.8, minLat 24.7, maxLon 46.6, minLon 46.5, so the
        // corners (24.8, 46.6) and (24.7, 46.5) are included.
        maxLat = max(toLocation.latitude, minLat)
        minLat = min(toLocation.latitude, minLat)
        maxLon = max(toLocation.longitude, minLon)
        minLon = min(toLocation.longitude, minLon)
        builder.include(LatLng(maxLat, maxLon))
        builder.include(LatLng(minLat, minLon))
        // The 800 ms delay gives the map time to be laid out; newLatLngBounds with padding needs
        // the map's size and throws while it is still unknown.
        Handler().postDelayed(Runnable {
            try {
                // Padding is 30 dp converted to pixels, and any exception from this attempt is
                // swallowed.
                mGoogleMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        Utils.convertDpToPixel(30f, this@TrackActivity).toInt()
                    )
                );
            } catch (e: Exception) {
            }
            // Runs right after and is not guarded, so the camera ends on this fit with 160 px of
            // padding; if the map is still unsized, its exception goes uncaught.
            mGoogleMap!!.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    160
                )
            )
        }, 800)
    }

    fun resizeMapIcons(iconName: String?): Bitmap {
        // The drawable is looked up by name at runtime, so iconName must match a drawable resource
        // in this app's package.
        val imageBitmap = BitmapFactory.decodeResource(
            resources, resources.getIdentifier(
                iconName, "drawable", packageName
            )
        )
        // Scales to a fixed 90 by 125 pixels without filtering, whatever the source size or screen
        // density.
        return Bitmap.createScaledBitmap(imageBitmap, 90, 125, false)
    }
}
