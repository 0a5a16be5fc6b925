package com.teldenor.naqilati.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import kotlin.math.roundToInt

/**
 * App-wide helpers: small values kept in the default SharedPreferences (the same store Config and
 * VerifyResponse use), the saved language, navigation and dp conversion. Java calls these too, so
 * every member is static on the JVM.
 */
object Utils {

    /**
     * Every value goes through this one store, so these keys share a namespace with everything
     * else kept in the default preferences.
     */
    private fun prefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Each getter returns the default when there is no context or nothing is stored under the key.
     */
    @JvmStatic
    fun getValue(context: Context?, key: String, default: Boolean): Boolean {
        if (context == null) return default
        return prefs(context).getBoolean(key, default)
    }

    @JvmStatic
    fun getValue(context: Context?, key: String, default: Int): Int {
        if (context == null) return default
        return prefs(context).getInt(key, default)
    }

    @JvmStatic
    fun getValue(context: Context?, key: String, default: String): String {
        if (context == null) return default
        // The elvis keeps the result non-null for callers.
        return prefs(context).getString(key, default) ?: default
    }

    /**
     * SharedPreferences has no double type, so a double is kept as the long holding its bits.
     */
    @JvmStatic
    fun getValue(context: Context?, key: String, default: Double): Double {
        if (context == null) return default
        // The round trip is exact because setValue stores toRawBits, so 31.95 reads back as 31.95.
        // A key written through another type's setter makes getLong throw ClassCastException.
        return Double.fromBits(prefs(context).getLong(key, default.toRawBits()))
    }

    @JvmStatic
    fun setValue(context: Context, key: String, value: Boolean) {
        // apply writes to disk in the background, but getValue sees the new value at once.
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun setValue(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun setValue(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun setValue(context: Context, key: String, value: Double) {
        prefs(context).edit().putLong(key, value.toRawBits()).apply()
    }

    /**
     * Only a saved "ar" counts as Arabic; anything else, or no saved language, is English.
     */
    @JvmStatic
    fun isArabic(context: Context?): Boolean {
        // The match is exact, so "AR" or "ar-JO" count as English.
        return getValue(context, "USER_LANGUAGE", "en") == "ar"
    }

    /**
     * Applies the saved language to the context's resources, so strings and layouts loaded next
     * follow it.
     */
    @JvmStatic
    fun refreshLocale(context: Context?) {
        if (context == null) return
        LanguageUtils.updateLanguage(context, if (isArabic(context)) "ar" else "en")
    }

    /**
     * Saves the chosen language and applies it to the whole application, not only to the
     * calling screen.
     */
    @JvmStatic
    fun setLanguage(language: String, context: Context) {
        // Any string is saved, but isArabic treats everything except "ar" as English.
        setValue(context, "USER_LANGUAGE", language)
        LanguageUtils.updateLanguage(context.applicationContext, language)
    }

    /**
     * Starts the given activity; with finish set, the calling activity is closed.
     */
    @JvmStatic
    fun goToActivity(context: Context, cls: Class<*>, finish: Boolean) {
        context.startActivity(Intent(context, cls))
        // A context that is not an Activity is never finished, even with finish set.
        if (finish) (context as? Activity)?.finish()
    }

    /**
     * Rounded to whole pixels; without a context the system display metrics are used.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val metrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        // Example: 16dp at density 2.75 gives 44 px.
        return (dp * metrics.density).roundToInt()
    }

    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float {
        // Unrounded, scaled by densityDpi/160. Example: 16dp at 440 dpi gives 44.0.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
