/*
 * Shows the app version, a notifications switch stored under "IS_NOTIFICATIONS_ENABLED", and the
 * current language. Tapping the language title or its value flips between Arabic and English.
 * switchLanguage picks the target, the change method saves and applies it, and restartApp
 * relaunches the app from the splash screen.
 */
package com.teldenor.naqilati.ui.more

import android.content.Intent
import android.os.Bundle
import com.teldenor.naqilati.R
import com.teldenor.naqilati.ui.authentication.splash.SplashActivity
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.LanguageUtils
import com.teldenor.naqilati.utilities.Utils
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        showBack()
        setHeader(R.string.settings)

        tvVersion?.apply {
            // The version label is read from the installed package.
            text = getString(R.string.label_version, packageManager.getPackageInfo(packageName, 0).versionName)
        }

        // Defaults to true, so the switch shows enabled until the user turns it off. The listener
        // saves every change at once.
        switchNotifications.isChecked =
            Utils.getValue(this, "IS_NOTIFICATIONS_ENABLED", true)
        switchNotifications.setOnCheckedChangeListener { _, isChecked ->
            Utils.setValue(this, "IS_NOTIFICATIONS_ENABLED", isChecked)
        }

        // Set current language
        if (Utils.isArabic(this)) {
            // Each language is labelled in its own script. Utils.isArabic decides which label
            // shows.
            tvSelectedLanguage.text = "العربية"
        } else {
            tvSelectedLanguage.text = "English"
        }

        // Click listener for language
        tvLanguageTitle.setOnClickListener {
            switchLanguage()
        }

        // Both the title and the value run the same toggle.
        tvSelectedLanguage.setOnClickListener {
            switchLanguage()
        }
    }

    // With only two languages, each tap switches to whichever one is not active.
    private fun switchLanguage() {
        val isArabic = Utils.isArabic(this)

        if (isArabic) {
            // Switch to English
            changeToEnglish()
        } else {
            // Switch to Arabic
            changeToArabic()
        }
    }

    // The choice is saved and applied before restartApp, so it is in place when the new task
    // starts. changeToEnglish follows the same order with "en".
    private fun changeToArabic() {
        Utils.setValue(this, "USER_LANGUAGE", "ar")

        LanguageUtils.updateLanguage(this, "ar")
        Utils.setLanguage("ar", this)

        restartApp()
    }

    private fun changeToEnglish() {
        Utils.setValue(this, "USER_LANGUAGE", "en")

        LanguageUtils.updateLanguage(this, "en")
        Utils.setLanguage("en", this)

        restartApp()
    }

    // CLEAR_TASK with NEW_TASK relaunches the splash screen in a cleared task so every screen is
    // rebuilt in the new language; this screen then finishes.
    private fun restartApp() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // Closes this screen as well, so it is not left over after the restart.
        finish()
    }
}
