/*
 * Shows the privacy policy on a screen with a back button, taking the text from the stored Config
 * loaded with this activity as context and placing it in tvContent.
 */
package com.teldenor.naqilati.ui.more

import android.os.Bundle
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.Config
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.views.customUI.regular.RegularTextView

class PrivacyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        showBack()
        setHeader(R.string.privacy_policy)

        findViewById<RegularTextView>(R.id.tvContent).text = Config.loadConfig(this).configString.getPrivacy(this)
    }
}
