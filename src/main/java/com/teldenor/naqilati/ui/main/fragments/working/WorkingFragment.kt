/*
 * Shows the driver's orders in two tabs, ongoing and completed, each a RecyclerView backed by its
 * own WorkingOrdersAdapter. onViewCreated builds both adapters and the tab listeners, then selects
 * the ongoing tab. onResume fetches both lists from the API. The action button on an ongoing order
 * either opens navigation to the pickup point or sends a pickup or delivery call, then reloads the
 * lists. Every request shows the shared loading indicator and hides it in its callback.
 */
package com.teldenor.naqilati.ui.main.fragments.working

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.StartDeliveryRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.DeliveryArrayResponse
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseFragment
import com.teldenor.naqilati.ui.main.fragments.working.adapter.WorkingOrdersAdapter
import com.teldenor.naqilati.ui.order.orderdetails.OrderDetailsActivity
import com.teldenor.naqilati.utilities.navigateToLocation
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WorkingFragment : BaseFragment() {

    private var ongoingAdapter: WorkingOrdersAdapter? = null
    private var completedAdapter: WorkingOrdersAdapter? = null
    /**
     * Holds 1 while the ongoing tab is shown and 2 while the completed tab is shown. Only
     * ongoingUI and completedUI set it.
     */
    var selectedIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_working, container, false)
    }

    /**
     * The steps run after the view exists because each one looks up views through requireView.
     * Calling ongoingUI last makes the ongoing tab the one shown first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeader(view, R.string.working_orders)
        showNotification(view)
        setupOngoingRecycler()
        setupCompletedRecycler()
        setListeners()
        ongoingUI()
    }

    /**
     * Both lists are fetched on every resume, so they are refreshed after returning from
     * OrderDetailsActivity or from the navigation app.
     */
    override fun onResume() {
        super.onResume()
        loadOngoingOrdersApi()
        loadCompletedOrdersApi()
    }

    private fun setupOngoingRecycler() {
        ongoingAdapter =
            WorkingOrdersAdapter(requireContext(), object : WorkingOrdersAdapter.Actions {
                override fun onClick(order: DeliveryResponse) {
                    OrderDetailsActivity.start(requireContext(), order?.Id)
                }

                override fun onActionClicked(order: DeliveryResponse) {
                    // The action depends on the status. Status 1 navigates to the order's pickup
                    // coordinates, 2 sends the pickup call and 3 sends the delivery call. Any
                    // other status does nothing.
                    val status = order?.Status ?: 1
                    if (status == 1) {
                        requireContext().navigateToLocation(order?.FromLatitude, order?.FromLongitude)
                    } else if (status == 2) {
                        // A missing Id or Price is sent as 0 or 0.0 rather than stopping the call.
                        pickupOrderApi(order?.Id ?: 0, order?.Price ?: 0.0)
                    } else if (status == 3) {
                        deliverOrderApi(order?.Id ?: 0, order?.Price ?: 0.0)
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rvOngoing).adapter = ongoingAdapter
    }

    private fun setupCompletedRecycler() {
        completedAdapter =
            WorkingOrdersAdapter(requireContext(), object : WorkingOrdersAdapter.Actions {
                override fun onClick(order: DeliveryResponse) {
                    OrderDetailsActivity.start(requireContext(), order?.Id)
                }

                // Left empty, so tapping the action button on a completed order has no effect.
                override fun onActionClicked(order: DeliveryResponse) {

                }
            })
        requireView().findViewById<RecyclerView>(R.id.rvCompleted).adapter = completedAdapter
    }

    private fun setListeners() {
        // Switching tabs only changes which list is visible and how the tabs are coloured. It does
        // not fetch anything.
        requireView().findViewById<MaterialCardView>(R.id.cvOngoing).setOnClickListener {
            ongoingUI()
        }
        requireView().findViewById<MaterialCardView>(R.id.cvCompleted).setOnClickListener {
            completedUI()
        }
    }

    /**
     * The selected card gets the primary colour and white text, and the other card gets the
     * unselected colour and black text. Only the selected tab's RecyclerView stays visible.
     */
    private fun ongoingUI() {
        requireView().findViewById<MaterialCardView>(R.id.cvOngoing)
            .setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        requireView().findViewById<MaterialCardView>(R.id.cvCompleted).setCardBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.tab_unselected
            )
        )
        requireView().findViewById<SemiboldTextView>(R.id.tvOngoing)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        requireView().findViewById<SemiboldTextView>(R.id.tvCompleted)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        requireView().findViewById<RecyclerView>(R.id.rvOngoing).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvCompleted).visibility = View.GONE
        selectedIndex = 1
    }

    private fun completedUI() {
        requireView().findViewById<MaterialCardView>(R.id.cvCompleted)
            .setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        requireView().findViewById<MaterialCardView>(R.id.cvOngoing).setCardBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.tab_unselected
            )
        )
        requireView().findViewById<SemiboldTextView>(R.id.tvCompleted)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        requireView().findViewById<SemiboldTextView>(R.id.tvOngoing)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        requireView().findViewById<RecyclerView>(R.id.rvCompleted).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvOngoing).visibility = View.GONE
        selectedIndex = 2
    }

    /**
     * Sends the order id and price in a StartDeliveryRequest body, using the stored user's access
     * token. If no user is stored, the token passed is null.
     */
    private fun pickupOrderApi(orderId: Int, price: Double) {
        showLoading()
        val user = VerifyResponse.loadUser(requireContext())
        val request = StartDeliveryRequest()
        request.DeliveryId = orderId
        request.OrderPrice = price
        // enqueue runs the request in the background and returns at once. Retrofit on Android
        // delivers the callback on the main thread, so the UI can be updated inside it.
        getAPIManager().startDelivery(user?.access_token, getLang(), request)
            ?.enqueue(object : Callback<BasicResponse?> {
                override fun onResponse(
                    call: Call<BasicResponse?>,
                    response: Response<BasicResponse?>
                ) {
                    hideLoading()
                    // Any response, whatever its HTTP status, reloads the ongoing list so the
                    // order's new status and button show; a refusal is shown first. Only a
                    // transport failure reaches onFailure.
                    if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                    loadOngoingOrdersApi()
                }

                // For a transport failure only the exception message is shown as an INFO toast. No
                // list is reloaded, so the order keeps its old status on screen.
                override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                    hideLoading()
                    showToast(t.message, INFO)
                }
            })
    }

    /**
     * Unlike pickup, the order id and price are passed straight to completeDelivery as separate
     * arguments rather than in a request body.
     */
    private fun deliverOrderApi(orderId: Int, price: Double) {
        showLoading()
        val user = VerifyResponse.loadUser(requireContext())
        getAPIManager().completeDelivery(user?.access_token, getLang(), orderId, price)
            ?.enqueue(object : Callback<BasicResponse?> {
                override fun onResponse(
                    call: Call<BasicResponse?>,
                    response: Response<BasicResponse?>
                ) {
                    hideLoading()
                    // As with pickup, any response reloads the ongoing list and the delivered
                    // order is expected to leave it for the completed list, which is reloaded too.
                    if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                    loadOngoingOrdersApi()
                    loadCompletedOrdersApi()
                }

                override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                    hideLoading()
                    showToast(t.message, INFO)
                }
            })
    }

    /**
     * Reads the user through activity rather than requireContext. This is called from onResume and
     * from both order-action callbacks.
     */
    private fun loadOngoingOrdersApi() {
        showLoading()
        val user = VerifyResponse.loadUser(activity)
        getAPIManager().getDriverOnGoingDeliveries(user?.access_token, getLang())
            ?.enqueue(object : Callback<BaseResponse<List<DeliveryResponse>>> {
                override fun onResponse(
                    call: Call<BaseResponse<List<DeliveryResponse>>>,
                    response: Response<BaseResponse<List<DeliveryResponse>>>
                ) {
                    hideLoading()
                    // A response without a body, as with an HTTP error, or with null Data clears
                    // the ongoing list. It does not keep the previous rows.
                    ongoingAdapter?.setItems(response.body()?.Data ?: ArrayList())
                }

                override fun onFailure(
                    call: Call<BaseResponse<List<DeliveryResponse>>>,
                    t: Throwable
                ) {
                    hideLoading()
                    showToast(t.message, INFO)
                }
            })
    }

    /**
     * Unlike the ongoing list, this one is requested with two extra numeric arguments, 1 and 1000,
     * and its rows come from Data.items instead of Data.
     */
    private fun loadCompletedOrdersApi() {
        showLoading()
        val user = VerifyResponse.loadUser(activity)
        getAPIManager().getDriverPreviousDeliveries(user?.access_token, getLang(), 1, 1000)
            ?.enqueue(object : Callback<BaseResponse<DeliveryArrayResponse>> {
                override fun onResponse(
                    call: Call<BaseResponse<DeliveryArrayResponse>>,
                    response: Response<BaseResponse<DeliveryArrayResponse>>
                ) {
                    hideLoading()
                    // A missing body, Data or items clears the completed list. Any failure of the
                    // request itself leaves the old rows and only shows a toast.
                    completedAdapter?.setItems(response.body()?.Data?.items ?: ArrayList())
                }

                override fun onFailure(
                    call: Call<BaseResponse<DeliveryArrayResponse>>,
                    t: Throwable
                ) {
                    hideLoading()
                    showToast(t.message, INFO)
                }
            })
    }

}
