/*
 * Hosts up to four tab fragments in a single container and switches between them from a bottom
 * navigation bar. It hides the current fragment and shows the chosen one, never replacing or
 * recreating it. active records the visible fragment, and every switch hides active before showing
 * its target and then updates it. On first creation the tabs are added under tags "1" to "4", with
 * Working added only for providers. After recreation they are found again by tag. Back goes to
 * Home from any other tab, pops Home's child back stack next, and exits only on a second press
 * within two seconds.
 */
package com.teldenor.naqilati.ui.main

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.libraries.places.api.Places
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.main.fragments.home.HomeFragment
import com.teldenor.naqilati.ui.main.fragments.more.MoreFragment
import com.teldenor.naqilati.ui.main.fragments.orders.OrdersFragment
import com.teldenor.naqilati.ui.main.fragments.working.WorkingFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Set by a back press that could exit and cleared 2000 ms later; while it is set, the next
    // such press exits.
    var doubleBackToExitPressedOnce = false

    var homeFragment = HomeFragment()
    var ordersFragment = OrdersFragment()
    var workingFragment = WorkingFragment()
    var moreFragment = MoreFragment()
    val fm: FragmentManager = supportFragmentManager
    // Starts as homeFragment, so hide(active) in the first showHome hides Home and shows it again
    // in the same transaction, which leaves it visible.
    var active: Fragment = homeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if(!isProvider())
        {
            // Customers have no Working tab, so the item is removed before fonts are applied and
            // workingFragment is never added for them.
            bottomNavigationView.menu.removeItem(R.id.nav_working)
        }

        applyBottomNavFont()

        if (savedInstanceState != null) {
            // After recreation the manager has restored the tabs under their tags; they are
            // reused, and the one left visible stays active.
            homeFragment = fm.findFragmentByTag("1") as HomeFragment
            ordersFragment = fm.findFragmentByTag("2") as OrdersFragment
            // For a customer the tag is absent, so the fresh instance is kept, though it is never
            // added.
            workingFragment = fm.findFragmentByTag("3") as WorkingFragment? ?: workingFragment
            moreFragment = fm.findFragmentByTag("4") as MoreFragment
            // The unadded fresh workingFragment is skipped by isAdded; first throws if no fragment
            // is both added and visible.
            active = listOf(homeFragment, ordersFragment, workingFragment, moreFragment).first { it.isAdded && !it.isHidden }
        } else {
            // The tabs are added in the order More, Working, Orders, Home, and every one except
            // Home is hidden, so Home ends up as the only visible tab.
            fm.beginTransaction().add(R.id.container, moreFragment, "4").hide(moreFragment).commitAllowingStateLoss()
            if(isProvider()) {
                // Added under the same isProvider check as the menu item, so nav_working can only be
                // selected when workingFragment is in the container.
                fm.beginTransaction().add(R.id.container, workingFragment, "3").hide(workingFragment).commitAllowingStateLoss()
            }
            fm.beginTransaction().add(R.id.container, ordersFragment, "2").hide(ordersFragment).commitAllowingStateLoss()

            fm.beginTransaction().add(R.id.container, homeFragment, "1").commitAllowingStateLoss()

            // The listener is installed after this point, so setting selectedItemId here only
            // checks nav_home and does not run the listener.
            showHome()
        }

        // Each branch hides active, shows its target in one transaction and records the target as
        // active. Returning true lets the bar mark the item selected, and the false for an unknown
        // id leaves the selection unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener{item ->
            when (item.itemId) {
                R.id.nav_home -> {
                    fm.beginTransaction().hide(active).show(homeFragment).commitAllowingStateLoss()
                    active = homeFragment

                    return@setOnNavigationItemSelectedListener true

                }

                R.id.nav_orders -> {
                    fm.beginTransaction().hide(active).show(ordersFragment).commitAllowingStateLoss()
                    active = ordersFragment
                    return@setOnNavigationItemSelectedListener true

                }
                R.id.nav_more -> {
                    fm.beginTransaction().hide(active).show(moreFragment).commitAllowingStateLoss()
                    active = moreFragment
                    return@setOnNavigationItemSelectedListener true

                }
                R.id.nav_working -> {
                    fm.beginTransaction().hide(active).show(workingFragment).commitAllowingStateLoss()
                    active = workingFragment
                    return@setOnNavigationItemSelectedListener true

                }
                else -> {

                }
            }

            return@setOnNavigationItemSelectedListener false

         }

        Places.initialize(this@MainActivity, "YOUR_PLACES_API_KEY");

    }

    // changing the font family in bottom navigation
    private fun applyBottomNavFont(){
        // Finds the BottomNavigationMenuView among the bar's children and, for each item view
        // inside it, sets the semibold typeface on both smallLabel and largeLabel, the labels for
        // the unselected and selected states. Any lookup that does not yield a TextView is
        // skipped.
        val navBarChildCount = bottomNavigationView.childCount
        for(i in 0 until navBarChildCount){
            val view = bottomNavigationView.getChildAt(i)

            if(view is BottomNavigationMenuView){
                val menuChildCount = view.childCount
                for(j in 0 until  menuChildCount){
                    val navigationBarMenuView = view.getChildAt(j)
                    val smallLabel = navigationBarMenuView.findViewById<View>(R.id.smallLabel)
                    // Built again for each item view, from the asset that getTypeFace chooses.
                    val tf = getTypeFace(SEMIBOLD)

                    if(smallLabel is TextView){
                        smallLabel.setTypeface(tf, Typeface.NORMAL)
                    }

                    val largeLabel = navigationBarMenuView.findViewById<View>(R.id.largeLabel)
                    if(largeLabel is TextView){
                        largeLabel.setTypeface(tf, android.graphics.Typeface.NORMAL)
                    }
                }
            }
        }
    }




    // Called from onCreate and onBackPressed. Once the listener is installed, setting
    // selectedItemId also runs it, which repeats the switch with active already set to
    // homeFragment, so Home stays visible.
    private fun showHome(){
        fm.beginTransaction().hide(active).show(homeFragment).commitAllowingStateLoss()
        active = homeFragment
        bottomNavigationView.selectedItemId = R.id.nav_home
        bottomNavigationView.menu.findItem(R.id.nav_home).isChecked = true
    }


    private fun showOrders(){
        fm.beginTransaction().hide(active).show(ordersFragment).commitAllowingStateLoss()
        active = ordersFragment
        bottomNavigationView.selectedItemId = R.id.nav_orders
        bottomNavigationView.menu.findItem(R.id.nav_orders).isChecked = true
    }

    // Uses the same sequence as showHome: hide active, show the target, record it, then select its
    // navigation item.
    fun showWorking(){
        fm.beginTransaction().hide(active).show(workingFragment).commitAllowingStateLoss()
        active = workingFragment
        bottomNavigationView.selectedItemId = R.id.nav_working
        bottomNavigationView.menu.findItem(R.id.nav_working).isChecked = true
    }

    fun showMore(){
        fm.beginTransaction().hide(active).show(moreFragment).commitAllowingStateLoss()
        active = moreFragment
        bottomNavigationView.selectedItemId = R.id.nav_more
        bottomNavigationView.menu.findItem(R.id.nav_more).isChecked = true
    }

    // For example, on Home with an empty child back stack, the first press shows the click_exit
    // toast and sets the flag. A second press within 2000 ms reaches super.onBackPressed and
    // exits. Any later press shows the toast again.
    override fun onBackPressed() {

        if (active.isAdded) {
            if (active !is HomeFragment) {
                showHome()
                return
            } else {
                if (active.childFragmentManager.backStackEntryCount > 0) {
                    active.childFragmentManager.popBackStack()
                    return
                }
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed()
                    return
                }
            }
        } else if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, getString(R.string.click_exit), Toast.LENGTH_SHORT).show()

        // Handler() binds to the current thread's looper, the main thread here, so the reset runs
        // on the same thread that reads the flag.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
}
