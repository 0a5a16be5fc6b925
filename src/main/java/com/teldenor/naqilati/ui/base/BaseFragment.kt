/*
 * Shared helpers that screen fragments inherit: refreshing the locale on creation, reading the
 * stored user for role checks and the token, picking fonts by language, showing coloured alerts, a
 * reusable progress HUD, reading stored last coordinates, and intents for dialling, the store page
 * and sharing. The only state kept between calls is hud, which showLoading creates on first use
 * and hideLoading dismisses. The font suffix strings are joined with a language prefix to build
 * asset paths, and the type numbers select an alert's colour and icon. getTypeFace chooses the
 * language from the stored USER_LANGUAGE value, while getLang and getFont ask Utils.isArabic.
 */
package com.teldenor.naqilati.ui.base

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.kaopiz.kprogresshud.KProgressHUD
import com.tapadoo.alerter.Alerter
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.services.APIManager
import com.teldenor.naqilati.ui.notifications.NotificationsActivity
import com.teldenor.naqilati.utilities.Utils

open class BaseFragment : Fragment() {

    /**
     * Null until the first showLoading, so a hideLoading before that does nothing.
     */
    var hud: KProgressHUD? = null

    /**
     * Suffixes placed between "fonts/english" or "fonts/arabic" and ".ttf"; for example, SEMIBOLD
     * with Arabic gives "fonts/arabic_semibold.ttf". Because these are vars, reassigning one
     * changes every later font path.
     */
    var BOLD = "_bold"
    var SEMIBOLD = "_semibold"
    var REGULAR = "_regular"
    var LIGHT = "_light"

    /**
     * Matched against their current values by the when in showToast.
     */
    var SUCCESS = 0
    var ERROR = 1
    var WARNING = 2
    var INFO = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the locale is refreshed before this fragment's
        // view is inflated.
        Utils.refreshLocale(activity)
    }

    /**
     * Layouts without title_TextView are left unchanged; setting selected lets a marquee ellipsize
     * scroll if the layout uses one.
     */
    fun setHeader(rootView: View, resID: Int) {
        val title = rootView.findViewById<TextView>(R.id.title_TextView)

        if (title != null) {
            title.visibility = View.VISIBLE
            title.setText(resID)
            title.isSelected = true
        }
    }

    /**
     * Reads the stored user on every call and is true when Roles contains any of the three
     * provider roles.
     */
    fun isProvider(): Boolean {
        val user = VerifyResponse.loadUser(activity)
        return user.Roles.contains("Driver") || user.Roles.contains("ServiceProvider") || user.Roles.contains("TenderProvider")
    }

    fun getToken(): String {
        val user = VerifyResponse.loadUser(activity)
        return user.access_token
    }

        /**
         * Any language other than Arabic maps to "en".
         */
        fun getLang():String
        {
            return if(Utils.isArabic(activity))
                "ar"
            else
                "en"
        }

    /**
     * Builds a 2000 ms alert with a semibold title and regular text. A null message makes
     * message!! throw, and that exception is caught and only logged, as is any other thrown while
     * building or showing, so no alert appears.
     */
    fun showToast(message: String?, type: Int) {
        try {
            val alerter: Alerter = Alerter.create(activity)
                .setTitle(getString(R.string.alert)).setText(message!!).setTitleTypeface(getTypeFace(SEMIBOLD) ).setTextTypeface(getTypeFace(REGULAR)).setDuration(2000)
            when (type) {

                // Any other type shows the alert with the default colour and no icon.
                SUCCESS -> {
                    alerter.setBackgroundColorRes(R.color.success_color)
                    alerter.setIcon(R.drawable.ic_alert_success)
                }
                ERROR -> {
                    alerter.setBackgroundColorRes(R.color.error_color)
                    alerter.setIcon(R.drawable.ic_alert_error)
                }
                WARNING -> {
                    alerter.setBackgroundColorRes(R.color.warning_color)
                    alerter.setIcon(R.drawable.ic_alert_warning)
                }
                INFO -> {
                    alerter.setBackgroundColorRes(R.color.info_color)
                    alerter.setIcon(R.drawable.ic_alert_info)
                }
            }
            alerter.show()
        } catch (e: java.lang.Exception) {
            Log.e("", "showToast: ", e)
        }
    }


    /**
     * Uses the English files only when USER_LANGUAGE is stored as "en", or is unset and defaults
     * to "en". Any other stored value selects the Arabic files.
     */
    fun getTypeFace(type:String):Typeface
    {
        return if (Utils.getValue(requireContext().applicationContext, "USER_LANGUAGE", "en") == "en") {
            Typeface.createFromAsset(requireContext().assets, "fonts/english" + type +".ttf")
        } else {
            Typeface.createFromAsset(requireContext().assets, "fonts/arabic" + type +".ttf")
        }
    }

    /**
     * Creates a new service proxy from the shared retrofit instance on each call.
     */
    fun getAPIManager(): APIManager {
        return APIManager.retrofit.create(APIManager::class.java)
    }

    /**
     * Layouts without notifications_ImageView are left unchanged.
     */
    fun showNotification(rootView: View)
    {
        val notifications = rootView.findViewById<ImageView>(R.id.notifications_ImageView)

        if(notifications!=null)
        {
            notifications.visibility=View.VISIBLE
            notifications.setOnClickListener {
                Utils.goToActivity(rootView.context,NotificationsActivity::class.java,false)
            }
        }

    }

    /**
     * Returns only the asset path, and decides Arabic through Utils.isArabic instead of the stored
     * USER_LANGUAGE value.
     */
    fun getFont(type: String) : String{
        return (if(Utils.isArabic(activity)) "fonts/arabic" else "fonts/english") + type + ".ttf"
    }

    /**
     * The first call builds and shows a non-cancellable spinner with no dimming; later calls show
     * that same HUD again, so repeated calls never create a second one.
     */
    fun showLoading() {
        if (hud == null) {
            hud = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("")
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0f)
                    .show()
        } else {
            hud!!.show()
        }
    }


    /**
     * Returns 0.0 when nothing has been stored; getLastLongitude does the same.
     */
    fun getLastLatitude(): Double {
        return Utils.getValue(context,"LAST_LATITUDE",0.0)
    }

    fun getLastLongitude(): Double {
        return Utils.getValue(context,"LAST_LONGITUDE",0.0)
    }


    fun hideLoading() {
        if (hud != null) hud!!.dismiss()
    }


    /**
     * Without CALL_PHONE, only the permission request is made and nothing is dialled, so the
     * caller must call again after it is granted. With it, ACTION_DIAL opens the dialer with the
     * number filled in and does not place the call.
     */
    fun callNumber(phone: String){
        if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CALL_PHONE),
                    123
            )
        }
        else{
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }

    }

    /**
     * Tries the market: URI first and falls back to the web store page when no app handles it. An
     * empty package name is used if the fragment has no activity.
     */
    fun openAppOnStore() {
        var appPackageName = activity?.packageName ?: "" // getPackageName() from Context or Activity object
        try {
            startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                    )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
            )
        }
    }
     /**
      * Starts the plain-text send intent straight from mContext, without a chooser.
      */
     open fun share(text: String?, mContext: Context) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, text)
        mContext.startActivity(share)
    }
}
