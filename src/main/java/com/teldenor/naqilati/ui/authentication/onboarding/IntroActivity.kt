/*
 * Shows three onboarding pages in a swipeable pager with a dot indicator. The next button records
 * that the language and intro steps are done, then moves to login. onCreate sets the layout before
 * it wires the pager and the button, because both use views from that layout.
 */
package com.teldenor.naqilati.ui.authentication.onboarding

import android.os.Bundle
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.OnBoardingItem
import com.teldenor.naqilati.ui.authentication.login.LoginActivity
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.Utils
import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : BaseActivity() {
    /****************************************************************************************/
    /*****************************************onCreate***************************************/
    /****************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        initViewPager()
        initListeners()
    }

    private fun initViewPager() {
        val items = arrayOf(
            OnBoardingItem(
                getString(R.string.title_on_boarding_1),
                R.drawable.bg_intro1
            ),
            OnBoardingItem(
                getString(R.string.title_on_boarding_2),
                R.drawable.bg_intro2
            ),
            OnBoardingItem(
                getString(R.string.title_on_boarding_3),
                R.drawable.bg_intro3
            )
        )
        // Each item pairs a localized title with a background drawable, and the adapter shows them
        // in array order, which gives three pages.
        vpOnBoarding.adapter = OnBoardingAdapter(this, items)
        dotsIndicatorView.setViewPager2(vpOnBoarding)
    }

    private fun initListeners()
    {
        nextBtn.setOnClickListener {
            // SplashActivity.initialize reads both flags, so setting them here skips the language
            // and intro screens on later launches, and finish keeps back from returning here.
            Utils.setValue(this, "DID_SEE_INTRO", true)
            Utils.setValue(this, "IS_SELECTED_LANGUAGE", true)
            Utils.goToActivity(this, LoginActivity::class.java, false)
            finish()
        }
    }


}
