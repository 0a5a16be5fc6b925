/*
 * Drives the More tab: a list of menu entries that open other screens, share or rate the app, or
 * log out, under a header filled from the profile endpoint. After the view is inflated,
 * onViewCreated sets the title and builds the adapter with one click handler. onResume then fills
 * that adapter with the user or provider list, shows or hides the due-amount row to match, and
 * requests the profile. The profile callback writes name, phone, order count, balance, due amount
 * and photo into the header views. The only state kept between calls is the adapter reference,
 * which onViewCreated must set before onResume can fill it.
 */
package com.teldenor.naqilati.ui.main.fragments.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.MoreEnum
import com.teldenor.naqilati.models.entities.MoreItem
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.Config
import com.teldenor.naqilati.models.responses.UserProfile
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.authentication.login.LoginActivity
import com.teldenor.naqilati.ui.authentication.terms.TermsActivity
import com.teldenor.naqilati.ui.base.BaseFragment
import com.teldenor.naqilati.ui.main.fragments.more.adapter.MoreItemsAdapter
import com.teldenor.naqilati.ui.more.BecomeProviderActivity
import com.teldenor.naqilati.ui.more.ContactUsActivity
import com.teldenor.naqilati.ui.more.PrivacyActivity
import com.teldenor.naqilati.ui.more.ProfileActivity
import com.teldenor.naqilati.ui.more.SettingsActivity
import com.teldenor.naqilati.ui.more.faqs.FAQsActivity
import com.teldenor.naqilati.ui.notifications.NotificationsActivity
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.utilities.loadImage
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no profile data of its own; every resume redraws the menu and fetches the header again, so
 * coming back from a child screen such as the profile shows the values the server returns at that
 * moment.
 */
class MoreFragment : BaseFragment() {


    /**
     * Null until onViewCreated builds it; onResume reaches it through ?., so if it were still null
     * the items would simply not be set.
     */
    private var moreAdapter: MoreItemsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header uses the more string, as the tab does, as its title.
        setHeader(view, R.string.more)

        // Must come after inflation, because setupMoreRecycler finds the RecyclerView through
        // requireView().
        setupMoreRecycler()
    }

    override fun onResume() {
        super.onResume()

        // The list is chosen on every resume rather than once, so a change in what isProvider()
        // returns since the last visit shows up when the user comes back. Providers see the
        // due-amount row and lose the become-provider entry.
        if (isProvider()) {
            moreAdapter?.setItems(getProviderMoreItems())
            requireView().findViewById<LinearLayout>(R.id.layDueAmount).visibility = View.VISIBLE
        } else {
            moreAdapter?.setItems(getUserMoreItems())
            requireView().findViewById<LinearLayout>(R.id.layDueAmount).visibility = View.GONE
        }

        // Runs after the menu is set, so the list is visible at once while the profile request is
        // still in flight.
        loadUserApi()
    }


    private fun setupMoreRecycler() {

        // One handler serves all rows. It maps each MoreEnum type to a screen opened with
        // goToActivity's false flag, or to rating, sharing or logout; any other type does nothing.
        val moreActions = object : MoreItemsAdapter.Actions {
            override fun onClick(item: MoreItem) {
                when (item?.type) {
                    MoreEnum.PROFILE -> Utils.goToActivity(requireContext(), ProfileActivity::class.java, false)
                    MoreEnum.BECOME_PROVIDER -> Utils.goToActivity(requireContext(), BecomeProviderActivity::class.java, false)
                    MoreEnum.NOTIFICATIONS -> Utils.goToActivity(requireContext(), NotificationsActivity::class.java, false)
                    MoreEnum.SETTINGS -> Utils.goToActivity(requireContext(), SettingsActivity::class.java, false)
                    MoreEnum.FAQS -> Utils.goToActivity(requireContext(), FAQsActivity::class.java, false)
                    MoreEnum.RATE -> openAppOnStore()
                    MoreEnum.SHARE -> {
                        // The share text comes from the stored config, in Arabic or English
                        // according to Utils.isArabic, and the config is loaded again on each tap.
                        if (Utils.isArabic(requireContext())) {
                            share(Config.loadConfig(requireContext()).configString.ArabicTellAFriend, requireContext())
                        } else {
                            share(Config.loadConfig(requireContext()).configString.EnglishTellAFriend, requireContext())
                        }
                    }
                    MoreEnum.CONTACT_US -> Utils.goToActivity(requireContext(), ContactUsActivity::class.java, false)
                    MoreEnum.TERMS -> Utils.goToActivity(requireContext(), TermsActivity::class.java, false)
                    MoreEnum.PRIVACY_POLICY -> Utils.goToActivity(requireContext(), PrivacyActivity::class.java, false)
                    MoreEnum.LOGOUT -> showLogoutDialog()
                    else -> {
                    }
                }
            }

        }

        moreAdapter = MoreItemsAdapter(requireContext(), moreActions)
        // Only the adapter is attached here; its items arrive in onResume.
        requireView().findViewById<RecyclerView>(R.id.rvMoreItems).adapter = moreAdapter

    }


    /**
     * Asks for confirmation before logging out. Pressing yes overwrites the saved user with a
     * default-constructed VerifyResponse, then opens LoginActivity with goToActivity's true flag.
     */
    private fun showLogoutDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.alert))
        builder.setMessage(getString(R.string.confirm_logout))

        val dialog = builder.create()
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            VerifyResponse.saveUser(VerifyResponse(), requireContext())
            Utils.goToActivity(requireContext(), LoginActivity::class.java, true)
        }

        builder.setNegativeButton(android.R.string.no) { _, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Eleven entries in display order. Titles go through getString, so they follow the current
     * locale each time the list is built. Privacy policy reuses the terms icon.
     */
    private fun getUserMoreItems() = listOf(
        MoreItem(getString(R.string.my_profile), R.drawable.ic_more_profile, MoreEnum.PROFILE),
        MoreItem(getString(R.string.become_provider), R.drawable.ic_more_becomeprovider, MoreEnum.BECOME_PROVIDER),
        MoreItem(getString(R.string.notifications), R.drawable.ic_more_notifications, MoreEnum.NOTIFICATIONS),
        MoreItem(getString(R.string.settings), R.drawable.ic_more_settings, MoreEnum.SETTINGS),
        MoreItem(getString(R.string.faqs), R.drawable.ic_more_faqs, MoreEnum.FAQS),
        MoreItem(getString(R.string.rate_app), R.drawable.ic_more_rate, MoreEnum.RATE),
        MoreItem(getString(R.string.share_app), R.drawable.ic_more_share, MoreEnum.SHARE),
        MoreItem(getString(R.string.contact_us), R.drawable.ic_more_contactus, MoreEnum.CONTACT_US),
        MoreItem(getString(R.string.terms_conditions), R.drawable.ic_more_terms, MoreEnum.TERMS),
        MoreItem(getString(R.string.privacy_policy), R.drawable.ic_more_terms, MoreEnum.PRIVACY_POLICY),
        MoreItem(getString(R.string.logout), R.drawable.ic_more_logout, MoreEnum.LOGOUT)
    )


    /**
     * Ten entries: the user list in the same order, but without BECOME_PROVIDER.
     */
    private fun getProviderMoreItems() = listOf(
        MoreItem(getString(R.string.my_profile), R.drawable.ic_more_profile, MoreEnum.PROFILE),
        MoreItem(getString(R.string.notifications), R.drawable.ic_more_notifications, MoreEnum.NOTIFICATIONS),
        MoreItem(getString(R.string.settings), R.drawable.ic_more_settings, MoreEnum.SETTINGS),
        MoreItem(getString(R.string.faqs), R.drawable.ic_more_faqs, MoreEnum.FAQS),
        MoreItem(getString(R.string.rate_app), R.drawable.ic_more_rate, MoreEnum.RATE),
        MoreItem(getString(R.string.share_app), R.drawable.ic_more_share, MoreEnum.SHARE),
        MoreItem(getString(R.string.contact_us), R.drawable.ic_more_contactus, MoreEnum.CONTACT_US),
        MoreItem(getString(R.string.terms_conditions), R.drawable.ic_more_terms, MoreEnum.TERMS),
        MoreItem(getString(R.string.privacy_policy), R.drawable.ic_more_terms, MoreEnum.PRIVACY_POLICY),
        MoreItem(getString(R.string.logout), R.drawable.ic_more_logout, MoreEnum.LOGOUT)
    )


    private fun loadUserApi() {
        // The stored user's access_token is sent together with getLang() to request that user's
        // profile.
        val userData = VerifyResponse.loadUser(activity)

        // On Android, Retrofit delivers the callbacks of enqueue on the main thread, which is what
        // lets onResponse touch views directly. If getProfile returns null, no request is made and
        // the header is left as it is.
        getAPIManager().getProfile(userData.access_token, getLang())?.enqueue(object : Callback<BaseResponse<UserProfile>> {

            override fun onResponse(call: Call<BaseResponse<UserProfile>>, response: Response<BaseResponse<UserProfile>>) {
                val responseData = response.body()?.Data
                // Nothing is shown if the callback arrives after the fragment's view is destroyed,
                // such as when the user leaves before the request completes.
                if (view == null) return
                requireView().findViewById<SemiboldTextView>(R.id.tvName).text = responseData?.FullName
                requireView().findViewById<SemiboldTextView>(R.id.tvMobile).text = responseData?.PhoneNumber
                requireView().findViewById<SemiboldTextView>(R.id.tvOrdersCount).text = responseData?.OrdersCount.toString()
                // Locale.ENGLISH keeps Western digits and a dot separator even when the app runs
                // in Arabic, and %.02f rounds to two decimals. For example, a Balance of 12.5 is
                // shown as the currency string, a space, then 12.50.
                requireView().findViewById<SemiboldTextView>(R.id.tvBalance).text = String.format(Locale.ENGLISH, "%s %.02f", getString(R.string.currency), responseData?.Balance)
                // Uses the same format as the balance, so the due amount lines up with it. The row
                // holding it is only visible for providers.
                requireView().findViewById<SemiboldTextView>(R.id.tvDueAmount).text = String.format(Locale.ENGLISH, "%s %.02f", getString(R.string.currency), responseData?.DueAmount)
                requireView().findViewById<CircleImageView>(R.id.ivProfile).loadImage(responseData?.Image, R.drawable.ic_profile_placeholder)
            }

            // When the request itself fails, the header keeps whatever it showed before, and the
            // throwable's message is shown as an INFO toast.
            override fun onFailure(call: Call<BaseResponse<UserProfile>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }


}
