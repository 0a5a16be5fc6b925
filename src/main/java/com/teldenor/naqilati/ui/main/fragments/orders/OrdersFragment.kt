/*
 * Shows the user's orders as two lists, ongoing and completed, each in its own RecyclerView with
 * an OrdersAdapter, and switches between them with two card tabs. onViewCreated builds both
 * adapters and the tab listeners and selects the ongoing tab. onResume then fetches both lists
 * with the stored user's access token, so every return to the screen refreshes them. Tapping a row
 * opens order details, and the action on an ongoing order either opens tracking or asks to cancel,
 * depending on its status. A confirmed cancel calls the API and then reloads the ongoing list.
 */
package com.teldenor.naqilati.ui.main.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.DeliveryArrayResponse
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseFragment
import com.teldenor.naqilati.ui.main.fragments.orders.adapter.OrdersAdapter
import com.teldenor.naqilati.ui.order.orderdetails.OrderDetailsActivity
import com.teldenor.naqilati.ui.order.track.TrackActivity
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersFragment : BaseFragment(){
    /**
     * 1 while the ongoing tab is shown and 2 for completed; it is set only by ongoingUI and
     * completedUI.
     */
    var selectedIndex = 1

    /**
     * Null until onViewCreated builds it; the load callbacks check for null before filling it.
     */
    private var ongoingAdapter: OrdersAdapter? = null
    private var completedAdapter: OrdersAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeader(view, R.string.my_orders)
        showNotification(view)

        // Both setups call requireView, so they must run here, after the view exists, and before
        // onResume starts the loads whose callbacks fill these adapters.
        setupOngoingRecycler()
        setupCompletedRecycler()

        setListeners()

        // Ongoing is the selected tab each time the view is created.
        ongoingUI()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back from details or tracking shows
        // fresh lists.
        loadOngoingOrdersApi()
        loadCompletedOrdersApi()
    }

    private fun setupOngoingRecycler(){
        ongoingAdapter = OrdersAdapter(requireContext(), object : OrdersAdapter.Actions{
            override fun onClick(item: DeliveryResponse?) {
                OrderDetailsActivity.start(requireContext(), item?.Id)
            }

            override fun onActionClicked(item: DeliveryResponse?) {
                // A null item or status counts as 1 and so takes the cancel branch. For example,
                // status 2 or 3 opens tracking, while 1 or 4 asks to cancel.
                val status: Int = item?.Status ?: 1

                if(status == 2 || status == 3){ // Shipment Details Scenario
                    TrackActivity.start(requireContext(), item?.Id)
                }
                else { // Cancel Order Scenario

                    // A missing id becomes 0 and is still passed to the dialog.
                    showCancelDialog(item?.Id ?: 0)
                }
            }
        })

        val rvOngoing: RecyclerView = requireView().findViewById(R.id.rvOngoing)
        rvOngoing.adapter = ongoingAdapter
    }


    private fun showCancelDialog(orderId: Int){

        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle(getString(R.string.alert))
        alertDialog.setMessage(getString(R.string.confirm_cancel_order))
        val alert = alertDialog.create()
        // Yes sends the cancel request for the order id captured here.
        alertDialog.setPositiveButton(android.R.string.yes) { dialog, which ->
            cancelOrderUserApi(orderId)
        }
        alertDialog.setNegativeButton(android.R.string.no) { dialog, which ->
            alert.dismiss()
        }
        alertDialog.show()


    }

    /**
     * On any HTTP response, including an error status, only the ongoing list is reloaded; a
     * refusal is shown first. The completed list waits for the next onResume.
     */
    private fun cancelOrderUserApi(orderId: Int){
        showLoading()
        val currentUser: VerifyResponse = VerifyResponse.loadUser(requireContext())
        // If no call is returned, enqueue is skipped and neither callback runs.
        val call: Call<BasicResponse>? = getAPIManager().cancelDelivery(currentUser.access_token, getLang(), orderId)

        call?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {

                hideLoading()
                // A missing body gives a null ErrorCode, which is not 0, so it also shows a
                // message, falling back to the generic error text.
                if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                loadOngoingOrdersApi()

            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                // Only transport failures land here, and on this path the ongoing list is not
                // reloaded.
                showToast(t.message, INFO)
            }
        })
    }
    private fun setupCompletedRecycler(){
        completedAdapter = OrdersAdapter(requireContext(), object : OrdersAdapter.Actions{
            override fun onClick(item: DeliveryResponse?) {
                OrderDetailsActivity.start(requireContext(), item?.Id)
            }

            override fun onActionClicked(item: DeliveryResponse?) {

                reorderScenario(item?.Id?:0)
            }
        })

        val rvCompleted: RecyclerView = requireView().findViewById(R.id.rvCompleted)
        rvCompleted.adapter = completedAdapter


    }

    private fun reorderScenario(orderId: Int){
    }

    /**
     * The tab cards only restyle and swap visibility; neither one fetches, because onResume has
     * already loaded both lists.
     */
    private fun setListeners(){
        val cvOngoing: MaterialCardView = requireView().findViewById(R.id.cvOngoing)
        cvOngoing.setOnClickListener{
            ongoingUI()
        }

        val cvCompleted: MaterialCardView = requireView().findViewById(R.id.cvCompleted)
        cvCompleted.setOnClickListener{
            completedUI()
        }
    }

    private fun loadOngoingOrdersApi(){
        showLoading()
        val currentUser: VerifyResponse = VerifyResponse.loadUser(activity)
        // The stored user's token and the current language go with each request.
        val call: Call<BaseResponse<List<DeliveryResponse>>>? = getAPIManager().getOnGoingDeliveries(currentUser.access_token, getLang())

        call?.enqueue(object : Callback<BaseResponse<List<DeliveryResponse>>> {
            override fun onResponse(
                call: Call<BaseResponse<List<DeliveryResponse>>>,
                response: Response<BaseResponse<List<DeliveryResponse>>>
            ) {
                hideLoading()
                if(ongoingAdapter != null)
                    // A missing body or Data sets an empty list rather than keeping the old rows.
                    ongoingAdapter?.setItems(response.body()?.Data ?: ArrayList())
            }

            override fun onFailure(call: Call<BaseResponse<List<DeliveryResponse>>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

    private fun loadCompletedOrdersApi(){
        showLoading()
        val currentUser: VerifyResponse = VerifyResponse.loadUser(activity)
        val call: Call<BaseResponse<DeliveryArrayResponse>>? = getAPIManager().getPreviousDeliveries(currentUser.access_token, getLang(), 1, 1000)

        call?.enqueue(object : Callback<BaseResponse<DeliveryArrayResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<DeliveryArrayResponse>>,
                response: Response<BaseResponse<DeliveryArrayResponse>>
            ) {

                hideLoading()

                if(completedAdapter != null)
                    // Rows sit one level deeper than in the ongoing response: Data holds a
                    // DeliveryArrayResponse, and its items are the rows.
                    completedAdapter?.setItems(response.body()?.Data?.items ?: ArrayList())
            }

            override fun onFailure(call: Call<BaseResponse<DeliveryArrayResponse>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }

    /**
     * Marks the ongoing card active, with the primary color and white text, and dims the other
     * card; completedUI mirrors this, so a style change must be made in both.
     */
    private fun ongoingUI(){
        val cvOngoing: MaterialCardView = requireView().findViewById(R.id.cvOngoing)
        cvOngoing.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        val cvCompleted: MaterialCardView = requireView().findViewById(R.id.cvCompleted)
        cvCompleted.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tab_unselected))
        val tvOngoing: SemiboldTextView = requireView().findViewById(R.id.tvOngoing)
        tvOngoing.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        val tvCompleted: SemiboldTextView = requireView().findViewById(R.id.tvCompleted)
        tvCompleted.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

        val rvOngoing: RecyclerView = requireView().findViewById(R.id.rvOngoing)
        rvOngoing.visibility = View.VISIBLE
        val rvCompleted: RecyclerView = requireView().findViewById(R.id.rvCompleted)
        // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
        rvCompleted.visibility = View.GONE

        selectedIndex = 1


    }

    /**
     * Looks the views up again through requireView on each call, so it needs the view to exist, as
     * it does when a tab card is clicked.
     */
    private fun completedUI(){

        val cvCompleted: MaterialCardView = requireView().findViewById(R.id.cvCompleted)
        cvCompleted.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        val cvOngoing: MaterialCardView = requireView().findViewById(R.id.cvOngoing)
        cvOngoing.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tab_unselected))
        val tvCompleted: SemiboldTextView = requireView().findViewById(R.id.tvCompleted)
        tvCompleted.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        val tvOngoing: SemiboldTextView = requireView().findViewById(R.id.tvOngoing)
        tvOngoing.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

        val rvCompleted: RecyclerView = requireView().findViewById(R.id.rvCompleted)
        rvCompleted.visibility = View.VISIBLE
        val rvOngoing: RecyclerView = requireView().findViewById(R.id.rvOngoing)
        rvOngoing.visibility = View.GONE

        selectedIndex = 2

    }


}
