/*
 * Shows the terms and conditions text under a header with a back button. The text comes from the
 * config that SplashActivity saves, so this screen makes no request of its own.
 */
package com.teldenor.naqilati.ui.authentication.terms

import android.os.Bundle
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.Config
import com.teldenor.naqilati.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_terms.*

class TermsActivity : BaseActivity() {

    /****************************************************************************************/
    /*****************************************onCreate***************************************/
    /****************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        showBack()
        setHeader(R.string.terms_conditions)
        // The text is read once in onCreate, so a config saved later does not appear until the
        // screen is opened again.
        tvContent.text = Config.loadConfig(this).configString.getTerms(this)
    }
}
