/*
 * Lets the user pick Arabic or English and then moves on to IntroActivity. Each button stores its
 * language code under USER_LANGUAGE and passes the same code to LanguageUtils.updateLanguage and
 * Utils.setLanguage. Both buttons then call navigate(), which records that a choice was made
 * before leaving.
 */
package com.teldenor.naqilati.ui.authentication.language

import android.os.Bundle
import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.ui.authentication.onboarding.IntroActivity
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.LanguageUtils
import com.teldenor.naqilati.utilities.Utils

class LanguageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        setListeners()
    }

    private fun setListeners() {
        findViewById<MaterialButton>(R.id.btnArabic).setOnClickListener {
            // The code is stored before either helper runs, so the saved value and the applied one
            // are the same code.
            Utils.setValue(this, "USER_LANGUAGE", "ar")
            LanguageUtils.updateLanguage(this@LanguageActivity, "ar")
            Utils.setLanguage("ar", this@LanguageActivity)
            navigate()
        }
        findViewById<MaterialButton>(R.id.btnEnglish).setOnClickListener {
            Utils.setValue(this, "USER_LANGUAGE", "en")
            LanguageUtils.updateLanguage(this@LanguageActivity, "en")
            Utils.setLanguage("en", this@LanguageActivity)
            navigate()

        }
    }

    private fun navigate() {
        // Both buttons reach this only after storing a language, so the flag is set only once a
        // code exists.
        Utils.setValue(this, "IS_SELECTED_LANGUAGE", true)
        Utils.goToActivity(this@LanguageActivity, IntroActivity::class.java, true)
    }
}
