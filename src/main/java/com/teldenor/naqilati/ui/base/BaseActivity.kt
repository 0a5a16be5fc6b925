/*
 * Gives the screens a shared base that applies the stored locale before creation, shows colored
 * alert banners and one reused loading spinner, and fills optional header views. The role, token
 * and id helpers read the user saved by VerifyResponse again on each call. Alerts use getTypeFace,
 * which picks an English or Arabic font asset by the stored language, and the suffix fields choose
 * the weight. The remaining helpers compute distances between coordinates, open the dialer once
 * the call permission is held, build the Retrofit API interface and read the last stored
 * coordinates.
 */
package com.teldenor.naqilati.ui.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.kaopiz.kprogresshud.KProgressHUD
import com.tapadoo.alerter.Alerter
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.services.APIManager
import com.teldenor.naqilati.utilities.Utils

import java.util.Locale

open class BaseActivity : AppCompatActivity() {

    /**
     * Alert type codes passed to showToast; they are mutable vars, and showToast's when compares
     * against their current values.
     */
    var SUCCESS = 0
    var ERROR = 1
    var WARNING = 2
    var INFO = 3

    /**
     * Suffixes appended to the font file name in getTypeFace; for example, SEMIBOLD with English
     * gives fonts/english_semibold.ttf.
     */
    var  BOLD   = "_bold"
    var  SEMIBOLD ="_semibold"
    var  REGULAR  ="_regular"
    var  LIGHT  ="_light"

    /**
     * Created on the first showLoading call and reused after that, so repeated calls show the same
     * spinner.
     */
    var hud: KProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // refreshLocale runs before super.onCreate, ahead of any layout a subclass inflates.
        Utils.refreshLocale(this)
        super.onCreate(savedInstanceState)
    }

    fun showToast(message: String?, type: Int) {
        // A null message throws at message!!, and that failure, like any other, is caught and
        // logged, so no banner appears and nothing crashes. A type outside the four codes keeps
        // Alerter's default look.
        try {
            val alertView =
                Alerter.create(this).setTitle(getString(R.string.alert)).setText(message!!)
                    .setTitleTypeface(getTypeFace(SEMIBOLD)).setTextTypeface(getTypeFace(REGULAR))
                    .setDuration(2000)
            when (type) {
                SUCCESS -> {
                    alertView.setBackgroundColorRes(R.color.success_color)
                    alertView.setIcon(R.drawable.ic_alert_success)
                }
                ERROR -> {
                    alertView.setBackgroundColorRes(R.color.error_color)
                    alertView.setIcon(R.drawable.ic_alert_error)
                }
                WARNING -> {
                    alertView.setBackgroundColorRes(R.color.warning_color)
                    alertView.setIcon(R.drawable.ic_alert_warning)
                }
                INFO -> {
                    alertView.setBackgroundColorRes(R.color.info_color)
                    alertView.setIcon(R.drawable.ic_alert_info)
                }
            }

            alertView.show()
        } catch (e: Exception) {
            Log.e("", "showToast: ", e)
        }
    }

    fun doesNeedToLoadConfig():Boolean{
        // Counter stored under CONFIG_COUNT. When it is 0, the method stores 1 and returns true.
        // When it is 10 or more, it resets to 1 and returns true. From 1 to 9 it returns false and
        // leaves the stored value as it is.
        var count =  Utils.getValue(this, "CONFIG_COUNT",0)
        if (count==0){
            Utils.setValue(this, "CONFIG_COUNT",count+1)
            return true
        }else if (count>=10){
            Utils.setValue(this, "CONFIG_COUNT",1)
            return true
        }
        return false
    }

    fun isDriver(): Boolean {
        return VerifyResponse.loadUser(this).Roles.contains("Driver")
    }

    fun getTypeFace(type: String): Typeface {
        // With no stored language, the default "en" selects English fonts, and any other value
        // selects the Arabic files.
        when (Utils.getValue(applicationContext, "USER_LANGUAGE", "en")) {
            "en" -> return Typeface.createFromAsset(assets, "fonts/english$type.ttf")
            else -> return Typeface.createFromAsset(assets, "fonts/arabic$type.ttf")
        }
    }

    fun showLoading() {
        // The spinner is built once with no label, no dimming and cancelling turned off; later
        // calls only show it again.
        if (hud == null) {
            hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("")
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setCancellable(false).setAnimationSpeed(2)
                .setDimAmount(0f).show()
        } else {
            hud!!.show()
        }
    }

    fun hideLoading() {
        // Does nothing if showLoading was never called.
        if (hud != null) {
            hud!!.dismiss()
        }
    }

    fun showBack() {
        val back_ImageView = findViewById<ImageView>(R.id.back_ImageView)
        // The header helpers look up optional views and do nothing on layouts that lack them.
        if (back_ImageView != null) {
            back_ImageView.visibility = View.VISIBLE
            back_ImageView.setOnClickListener {
                finish()
            }
        }
    }

    fun setHeader(resID: Int) {
        val title_TextView = findViewById<TextView>(R.id.title_TextView)
        if (title_TextView != null) {
            title_TextView.visibility = View.VISIBLE
            title_TextView.setText(resID)
            title_TextView.isSelected = true
        }
    }

    fun setStep(step: Int) {
        val tvStep = findViewById<TextView>(R.id.step_TextView)
        if (tvStep != null) {
            tvStep.visibility = View.VISIBLE
            // For step 2 this joins the step string, " 2 " and the of-three string; the total
            // comes from the resource text, not from an argument.
            tvStep.text = getString(R.string.step) + " " + step + " " + getString(R.string.of_three)
            tvStep.isSelected = true
        }
    }

    fun setHeaderStr(text: String) {
        val title_TextView = findViewById<TextView>(R.id.title_TextView)
        if (title_TextView != null) {
            title_TextView.visibility = View.VISIBLE
            title_TextView.text = text
            title_TextView.isSelected = true
        }
    }

    fun isProvider(): Boolean {
        val response = VerifyResponse.loadUser(this)
        // True if the saved user's Roles contains any of the three provider roles, Driver
        // included.
        return (response.Roles.contains("Driver") || response.Roles.contains("ServiceProvider")
                || response.Roles.contains("TenderProvider"))
    }

    fun getToken():String?{
        // Each call loads the saved user again; nothing is cached here.
        return VerifyResponse.loadUser(this).access_token
    }

    fun getUserSavedId(): String? {
        return VerifyResponse.loadUser(this).UserId
    }

    fun getLang(): String {
        // Only two codes are ever sent: "ar" when Utils.isArabic, otherwise "en".
        return if (Utils.isArabic(this)) {
            "ar"
        } else {
            "en"
        }
    }

    fun getAPIManager(): APIManager {
        // A new interface proxy is created from the shared retrofit instance on every call.
        return APIManager.retrofit.create(APIManager::class.java)
    }

    fun updateStatusBarColor(color: String) {
        // Color must be in hexadecimal format
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The flag is needed for statusBarColor to take effect. parseColor throws
            // IllegalArgumentException for a string it cannot parse, such as a hex value without
            // '#'.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor(color)
        }
    }

    fun getDistance(from: LatLng, to: LatLng): String {
        val locationA = Location("")
        locationA.latitude = from.latitude
        locationA.longitude = from.longitude
        val locationB = Location("")
        locationB.latitude = to.latitude
        locationB.longitude = to.longitude
        // distanceTo returns meters, so dividing by 1000 gives kilometers: 1534 m formats as
        // "1.53" plus the localized km label. Locale.ENGLISH keeps the dot and Latin digits under
        // Arabic.
        val distance: Float = locationA.distanceTo(locationB) / 1000
        return String.format(Locale.ENGLISH, "%.2f %s", distance, getString(R.string.km))
    }



    fun getDistanceFloat(from: LatLng, to: LatLng): Float {
        val locationA = Location("")
        locationA.latitude = from.latitude
        locationA.longitude = from.longitude
        val locationB = Location("")
        locationB.latitude = to.latitude
        locationB.longitude = to.longitude
        // Same kilometer value as getDistance, without rounding or a unit.
        return locationA.distanceTo(locationB) / 1000
    }

    fun callNumber(phone: String) {
        // Without CALL_PHONE it only requests the permission with code 123 and does not dial; the
        // caller must call again after the grant. ACTION_DIAL opens the dialer with the number
        // filled in.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                123
            )
        } else {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
            startActivity(intent)
        }
    }


    fun getLastLatitude(): Double {
        // Returns 0.0 when nothing was stored, which callers cannot tell apart from a real zero
        // coordinate.
        return Utils.getValue(this, "LAST_LATITUDE", 0.0)
    }

    fun getLastLongitude(): Double {
        return Utils.getValue(this, "LAST_LONGITUDE", 0.0)
    }

}
