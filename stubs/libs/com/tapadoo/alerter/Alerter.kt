// Stand-in for Alerter (com.tapadoo.android:alerter), which no reachable registry serves: a
// banner with an icon, a title and a text laid over the top of the activity's content, which
// removes itself after the duration. Only the members this app calls.
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class Alerter private constructor(private val activity: Activity) {

    private var title: CharSequence? = null
    private var text: CharSequence? = null
    private var titleTypeface: Typeface? = null
    private var textTypeface: Typeface? = null
    private var duration = 3000L
    private var backgroundColor = Color.DKGRAY
    private var iconRes = 0

    fun setTitle(title: CharSequence): Alerter {
        this.title = title
        return this
    }

    fun setText(text: CharSequence): Alerter {
        this.text = text
        return this
    }

    fun setTitleTypeface(typeface: Typeface): Alerter {
        titleTypeface = typeface
        return this
    }

    fun setTextTypeface(typeface: Typeface): Alerter {
        textTypeface = typeface
        return this
    }

    fun setDuration(milliseconds: Long): Alerter {
        duration = milliseconds
        return this
    }

    fun setBackgroundColorRes(colorRes: Int): Alerter {
        backgroundColor = ContextCompat.getColor(activity, colorRes)
        return this
    }

    fun setIcon(iconRes: Int): Alerter {
        this.iconRes = iconRes
        return this
    }

    /** Replaces any alert still on screen, then removes this one after the duration. */
    fun show() {
        // Unlike the library, which slides the alert in and out, this stub adds and removes the
        // banner with no animation.
        val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        container.findViewWithTag<View>(ALERT_TAG)?.let { container.removeView(it) }

        val density = activity.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val alert = LinearLayout(activity).apply {
            tag = ALERT_TAG
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(backgroundColor)
            isClickable = true
        }
        if (iconRes != 0) {
            alert.addView(ImageView(activity).apply { setImageResource(iconRes) })
        }
        alert.addView(TextView(activity).apply {
            setTextColor(Color.WHITE)
            typeface = titleTypeface
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        alert.addView(TextView(activity).apply {
            setTextColor(Color.WHITE)
            typeface = textTypeface
            text = this@Alerter.text
        })

        val remove = Runnable { (alert.parent as? ViewGroup)?.removeView(alert) }
        alert.setOnClickListener { remove.run() }
        container.addView(alert, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        Handler(Looper.getMainLooper()).postDelayed(remove, duration)
    }

    companion object {
        private const val ALERT_TAG = "com.tapadoo.alerter.ALERT"

        @JvmStatic
        fun create(activity: Activity?): Alerter {
            requireNotNull(activity) { "Alerter needs an activity" }
            return Alerter(activity)
        }
    }
}
