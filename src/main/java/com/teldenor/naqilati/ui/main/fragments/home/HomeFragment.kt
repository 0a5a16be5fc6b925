/*
 * Home screen fragment that shows a two-column grid of service categories built from local data,
 * plus one of two server-loaded lists: incoming requests when isProvider() is true, otherwise
 * ongoing deliveries. onViewCreated builds all three recyclers and their adapters before anything
 * fills them, and onResume reloads the visible list each time the fragment comes back. Picking a
 * category resets the shared Constants.orderModel and opens Step1Activity. Tapping a delivery
 * opens its details. Accepting or declining a request calls the API and then reloads the requests.
 * Each view creation also sends the Firebase instance token to the backend.
 */
package com.teldenor.naqilati.ui.main.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.iid.FirebaseInstanceId
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.CategoryItem
import com.teldenor.naqilati.models.entities.OTWOrder
import com.teldenor.naqilati.models.requests.UpdateRegIdRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.models.responses.UserNotification
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseFragment
import com.teldenor.naqilati.ui.main.fragments.home.adapters.HomeCategoriesAdapter
import com.teldenor.naqilati.ui.main.fragments.home.adapters.HomeOrdersAdapter
import com.teldenor.naqilati.ui.main.fragments.home.adapters.HomeRequestsAdapter
import com.teldenor.naqilati.ui.order.orderdetails.OrderDetailsActivity
import com.teldenor.naqilati.ui.order.step1.Step1Activity
import com.teldenor.naqilati.utilities.Constants
import com.teldenor.naqilati.utilities.LocalDataGenerator
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.views.other.SpacesItemDecoration

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment: BaseFragment() {

    /**
     * Set by setupOrdersRecycler; loadOrdersApi fills it through a safe call, so results are
     * dropped while it is still null.
     */
    private var ordersAdapter: HomeOrdersAdapter? = null
    /**
     * Set by setupRequestsRecycler and refilled by loadRequestsApi after every load, accept or
     * decline.
     */
    private var requestsAdapter: HomeRequestsAdapter? = null
    /**
     * Set by setupCategoriesRecycler; filled only once per view, from LocalDataGenerator.
     */
    private var categoriesAdapter: HomeCategoriesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * The setup calls must run before setItems below, because categoriesAdapter stays null until
     * setupCategoriesRecycler assigns it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNotification(view)
        setupCategoriesRecycler()
        setupOrdersRecycler()
        setupRequestsRecycler()
        categoriesAdapter?.setItems(LocalDataGenerator().getHomeCategories(requireContext()))
        updateRegId()
    }
    
    /**
     * Fetches the Firebase instance id asynchronously and, on success, posts its token with Type
     * 1, using getToken() and getLang(). Both the server reply and any failure are ignored, so the
     * screen shows nothing either way.
     */
    private fun updateRegId(){
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener {
            val token = it!!.token
            val request = UpdateRegIdRequest().apply {
                RegistrationId = token
                Type = 1
            }
            getAPIManager().updateRegistrationId(getToken(), getLang(), request).enqueue(object: Callback<BasicResponse?> {
                override fun onResponse(call: Call<BasicResponse?>, response: Response<BasicResponse?>) {
                }

                override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from Step1Activity or OrderDetailsActivity refreshes
        // whichever list is visible.
        validateHomeLists()
    }

    /**
     * Only one of rvRequests and rvOnTheWay is visible at a time. The hidden list is not cleared
     * and keeps whatever items it last had.
     */
    private fun validateHomeLists(){
        if (isProvider()){
            requireView().findViewById<RecyclerView>(R.id.rvRequests).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvOnTheWay).visibility = View.GONE
            loadRequestsApi()
        }else{
            requireView().findViewById<RecyclerView>(R.id.rvRequests).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvOnTheWay).visibility = View.VISIBLE
            loadOrdersApi()
        }
    }

    private fun setupCategoriesRecycler() {
        // Two columns. The same 4 dp gap, converted to pixels by Utils.dpToPx, is applied on all
        // four sides, and the other two lists use it too.
        requireView().findViewById<RecyclerView>(R.id.rvServices).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.rvServices).addItemDecoration(SpacesItemDecoration(Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f)))
        categoriesAdapter = HomeCategoriesAdapter(context, object: HomeCategoriesAdapter.CategoryActions{
            override fun onClick(selectedService: CategoryItem?) {
                // A fresh OTWOrder replaces any earlier order in the shared holder before the
                // service is stored, so Step1Activity starts from this selection alone. This must
                // happen before goToActivity.
                Constants.orderModel = OTWOrder()
                Constants.orderModel.selectedService = selectedService
                Utils.goToActivity(requireContext(), Step1Activity::class.java, false)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rvServices).adapter = categoriesAdapter
    }

    private fun setupOrdersRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rvOnTheWay).addItemDecoration(SpacesItemDecoration(Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f)))
        ordersAdapter = HomeOrdersAdapter(requireContext(), object : HomeOrdersAdapter.Actions {
            override fun onClick(item: DeliveryResponse) {
                // Only the delivery's Id is passed on; OrderDetailsActivity.start receives nothing
                // else.
                OrderDetailsActivity.start(requireContext(), item?.Id)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rvOnTheWay).adapter = ordersAdapter
    }

    private fun setupRequestsRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rvRequests).addItemDecoration(SpacesItemDecoration(Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f), Utils.dpToPx(context, 4.0f)))
        requestsAdapter = HomeRequestsAdapter(requireContext(), object : HomeRequestsAdapter.Actions {
            override fun onAccept(item: UserNotification) {
                // If OrderId is null, 0 is sent to acceptRequestApi in its place.
                acceptRequestApi(item?.OrderId ?: 0)
            }

            override fun onDecline(item: UserNotification) {
                // Same fallback as accept: a null OrderId is sent as 0.
                declineRequestApi(item?.OrderId ?: 0)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rvRequests).adapter = requestsAdapter
    }

    /**
     * Uses the access_token of the stored user from VerifyResponse.loadUser rather than
     * getToken(). Any server reply replaces the list, and a reply with no body or no Data empties
     * it. A network failure keeps the old items and shows the error message.
     */
    private fun loadOrdersApi(){
        showLoading()
        val loggedUser = VerifyResponse.loadUser(activity)
        getAPIManager().getOnGoingDeliveries(loggedUser.access_token, getLang())?.enqueue(object : Callback<BaseResponse<List<DeliveryResponse>>> {
            override fun onResponse(
                call: Call<BaseResponse<List<DeliveryResponse>>>,
                response: Response<BaseResponse<List<DeliveryResponse>>>
            ) {
                hideLoading()
                ordersAdapter?.setItems(response.body()?.Data ?: arrayListOf())
            }

            override fun onFailure(call: Call<BaseResponse<List<DeliveryResponse>>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

    private fun loadRequestsApi(){
        showLoading()
        val loggedUser = VerifyResponse.loadUser(activity)
        // The third argument is a fixed 1. From the returned notifications, only those whose Type
        // equals 13 become request rows, and a missing body or Data gives an empty list.
        getAPIManager().getAllNotifications(loggedUser.access_token, getLang(), 1)?.enqueue(object : Callback<BaseResponse<List<UserNotification>>> {
            override fun onResponse(
                call: Call<BaseResponse<List<UserNotification>>>,
                response: Response<BaseResponse<List<UserNotification>>>
            ) {
                hideLoading()
                requestsAdapter?.setItems(response.body()?.Data?.filter { it.Type == 13 } ?: arrayListOf())
            }

            override fun onFailure(call: Call<BaseResponse<List<UserNotification>>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

    /**
     * onResponse fires for any HTTP reply, including error codes, so the requests list is reloaded
     * whatever the outcome. The reload calls showLoading again right after hideLoading. On
     * failure, the list keeps its rows and a message is shown.
     */
    private fun acceptRequestApi(orderId: Int) {
        showLoading()
        val loggedUser = VerifyResponse.loadUser(activity)
        getAPIManager().acceptRequest(loggedUser.access_token, getLang(), orderId)?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                loadRequestsApi()
            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

    /**
     * Mirrors acceptRequestApi with the decline endpoint: any server reply triggers
     * loadRequestsApi, and a failure only shows the message.
     */
    private fun declineRequestApi(orderId: Int) {
        showLoading()
        val loggedUser = VerifyResponse.loadUser(activity)
        getAPIManager().declineRequest(loggedUser.access_token, getLang(), orderId)?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                loadRequestsApi()
            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

}
