/*
 * Loads one delivery order by id and shows its details along with the action buttons that fit its
 * status and the viewer's role. onCreate reads the id and sets up the image list and click
 * listeners once. Every onResume fetches the order again, keeps it in `order` and fills the views
 * through initUI. initUI hands button visibility to handleProviderActions or handleUserActions.
 * The cancel, pickup and deliver calls each reload the order once the server answers, and that
 * reload redraws the buttons.
 */
package com.teldenor.naqilati.ui.order.orderdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.StartDeliveryRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.order.orderdetails.adapter.ViewImagesAdapter
import com.teldenor.naqilati.ui.order.rateorder.RateOrderActivity
import com.teldenor.naqilati.ui.order.track.TrackActivity
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT
import com.teldenor.naqilati.utilities.getOrderStatusColor
import com.teldenor.naqilati.utilities.navigateToLocation
import com.teldenor.naqilati.views.customUI.medium.SemiboldEditText
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView
import com.teldenor.naqilati.views.customUI.regular.RegularTextView
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderDetailsActivity : BaseActivity() {

    companion object {
        private const val PASSED_ORDER_ID = "PASSED_ORDER_ID"
        /**
         * The id is boxed into the intent, so a null id stores a null extra and onCreate then
         * reads 0. With a null context no screen is started.
         */
        fun start (context: Context?, orderId: Int? = null){
            val starter = Intent(context, OrderDetailsActivity::class.java)
            starter.putExtra(PASSED_ORDER_ID, orderId)
            context?.startActivity(starter)
        }

    }
    /**
     * Created once in setupImagesRecycler and given items by initUI whenever a loaded order has
     * images.
     */
    private var imagesAdapter: ViewImagesAdapter? = null
    /**
     * Stays null until the first load returns data. It is replaced on every successful reload, and
     * listeners read it at tap time.
     */
    var order: DeliveryResponse? = null
    /**
     * Sent with every API call on this screen. It is 0 when the intent carried no id.
     */
    var orderId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        // Falls back to 0 when the extra is absent or null.
        orderId = intent.getIntExtra(PASSED_ORDER_ID, 0)
        this.showBack()
        this.setHeader(R.string.order_details)
        this.setupImagesRecycler()
        this.setupListeners()
    }


    /**
     * The order is fetched on every resume, not once in onCreate. The status is therefore current
     * again when the user comes back from the track or rate screens this activity starts.
     */
    override fun onResume() {
        super.onResume()
        this.loadOrderApi()
    }

    /**
     * The adapter is attached before any data exists. initUI fills it later, once the order has
     * arrived.
     */
    private fun setupImagesRecycler(){
        this.imagesAdapter = ViewImagesAdapter(this, object : ViewImagesAdapter.Actions{
            override fun onClick(item: String) {

            }
        })

        findViewById<RecyclerView>(R.id.rvImages).adapter = this.imagesAdapter
    }
    private fun loadOrderApi() {
        this.showLoading()
        VerifyResponse.loadUser(this)
        // Unlike the action calls below, this request carries only the language and the order id,
        // with no access token.
        this.getAPIManager()?.getDelivery(
            this.getLang(), this.orderId
        )?.enqueue(object : Callback<BaseResponse<DeliveryResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<DeliveryResponse>>,
                response: Response<BaseResponse<DeliveryResponse>>
            ) {
                hideLoading()
                // A response without an order, such as an error status, shows the server's message
                // and leaves the screen as it was.
                if (response.body()?.Data == null) {
                    showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                    return
                }
                order = response.body()?.Data
                initUI()
            }

            // A transport failure shows the exception text as an info toast. Any order already
            // shown stays as it was.
            override fun onFailure(call: Call<BaseResponse<DeliveryResponse>>, t: Throwable) {
                hideLoading()
                this@OrderDetailsActivity.showToast(t.message, this@OrderDetailsActivity.INFO)
            }

        })
    }

    /**
     * Each listener reads `order` when tapped rather than when registered, so it always uses the
     * latest loaded order. A tap before the first load passes nulls along.
     */
    private fun setupListeners(){
        findViewById<MaterialButton>(R.id.btnCancelOrder).setOnClickListener {
            this.showCancelDialog()
        }
        findViewById<MaterialButton>(R.id.btnNavigatePickup).setOnClickListener {
            navigateToLocation(
                order?.FromLatitude, order?.FromLongitude
            )
        }
        findViewById<MaterialButton>(R.id.btnNavigateDropOff).setOnClickListener {
            navigateToLocation(
                order?.ToLatitude, order?.ToLongitude
            )
        }
        findViewById<MaterialButton>(R.id.btnPickUpOrder).setOnClickListener {
            this.pickupOrderApi()
        }
        findViewById<MaterialButton>(R.id.btnDeliverOrder).setOnClickListener {
            this.deliverOrderApi()
        }
        findViewById<MaterialButton>(R.id.btnTrackOrder).setOnClickListener {
            TrackActivity.start(this, orderId)
        }

        findViewById<MaterialButton>(R.id.btnRateOrder).setOnClickListener {
            // Hands over the whole current order object, which is null if no load has succeeded
            // yet.
            RateOrderActivity.start(this, order)
        }
    }

    /**
     * Runs only after a response with non-null Data, so `order` is set here. The ?. calls still
     * turn missing fields into empty text.
     */
    private fun initUI(){
        // An order with Id 57 shows as "ORDR_57". A null order would show "ORDR_null".
        findViewById<SemiboldTextView>(R.id.tvOrderNumber).text = ("ORDR_${order?.Id}")
        findViewById<SemiboldTextView>(R.id.tvStatus).text = (order?.StatusString)
        order?.also {
            findViewById<SemiboldTextView>(R.id.tvStatus).setTextColor(
                it.Status.getOrderStatusColor(this)
            )
        }
        findViewById<SemiboldTextView>(R.id.tvService).text = (order?.ServiceName)
        findViewById<RegularTextView>(R.id.tvFrom).text = (order?.FromAddress)
        findViewById<RegularTextView>(R.id.tvFromDetails).text = (order?.DeliveryPickupDetails)

        findViewById<RegularTextView>(R.id.tvTo).text = (order?.ToAddress)
        findViewById<RegularTextView>(R.id.tvToDetails).text = (order?.DropOffDetails)

        // Locale.ENGLISH keeps a dot separator and Latin digits whatever the device locale, so a
        // Price of 12.5 shows as the currency string followed by "12.50". The total line below
        // shows this same Price.
        findViewById<SemiboldTextView>(R.id.tvShippingCost).text = (String.format(Locale.ENGLISH,"%s %.02f", getString(R.string.currency), order?.Price))

        findViewById<SemiboldTextView>(R.id.tvTotal).text = (String.format(Locale.ENGLISH,"%s %.02f", getString(R.string.currency), order?.Price))

        findViewById<SemiboldEditText>(R.id.edtItemName).setText(order?.ItemsName)
        findViewById<SemiboldEditText>(R.id.edtWeight).setText(order?.ItemsWeight)
        // The server date "2024-01-05 15:30:00" shows as "05/01/2024 03:30 PM": the server value
        // is read as a 24-hour time and shown on a 12-hour clock.
        findViewById<SemiboldEditText>(R.id.edtDateTime).setText(order?.PickupDate?.let {
            it.changeDateFormat(YMD_HMS_DATE_FORMAT, "dd/MM/yyyy hh:mm a")
        })
        findViewById<SemiboldEditText>(R.id.edtNotes).setText(order?.Notes)

        // The adapter gets new items only when the list is non-empty. If a reload returns no
        // images, the card is hidden but the adapter keeps its old items.
        if ((order?.Images?.size ?: 0) > 0){
            findViewById<MaterialCardView>(R.id.cvImages).visibility = (View.VISIBLE)
            order?.Images?.also {
                this.imagesAdapter?.setItems(it)
            }
        } else{
            findViewById<MaterialCardView>(R.id.cvImages).visibility = (View.GONE)
        }

        // Provider controls appear only when the account is a provider and is the one assigned to
        // this order. A provider viewing someone else's order gets the user controls.
        val userId = VerifyResponse.loadUser(this).UserId
        if (isProvider() && userId == order?.ProviderId){
            this.handleProviderActions()
        }else{
            this@OrderDetailsActivity.handleUserActions()
        }

    }
    /**
     * Buttons by status for the assigned provider: 1 shows cancel. 2 shows cancel, pickup
     * navigation and pickup. 3 shows drop-off navigation and deliver. 4 shows rate if not yet
     * rated by the provider. Track and reorder never show here.
     */
    private fun handleProviderActions(){
        // A missing status is treated as status 1, so a provider then sees only the cancel button.
        val status = order?.Status ?: 1
        if (status == 1 || status == 2){
            findViewById<MaterialButton>(R.id.btnCancelOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnCancelOrder).visibility = (View.GONE)
        }
        if (status == 2){
            findViewById<MaterialButton>(R.id.btnNavigatePickup).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnNavigatePickup).visibility = (View.GONE)
        }
        if (status == 3){
            findViewById<MaterialButton>(R.id.btnNavigateDropOff).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnNavigateDropOff).visibility = (View.GONE)
        }
        if (status == 2){
            findViewById<MaterialButton>(R.id.btnPickUpOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnPickUpOrder).visibility = (View.GONE)
        }
        if (status == 3){
            findViewById<MaterialButton>(R.id.btnDeliverOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnDeliverOrder).visibility = (View.GONE)
        }

        findViewById<MaterialButton>(R.id.btnTrackOrder).visibility = (View.GONE)
        findViewById<MaterialButton>(R.id.btnReorder).visibility = (View.GONE)
        // A null RatedByProvider is not equal to false, so the rate button stays hidden until the
        // server says false.
        if (status == 4 && order?.RatedByProvider == false){
            findViewById<MaterialButton>(R.id.btnRateOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnRateOrder).visibility = (View.GONE)
        }
    }
    /**
     * Buttons by status for the customer view: 1 shows cancel. 2 or 3 shows track. 4, 5 or 6 shows
     * reorder. 4 also shows rate if RatedByUser is false. The four provider-only buttons are
     * always hidden.
     */
    private fun handleUserActions(){
        // A missing status counts as status 1 here too, so the cancel button shows for a user.
        val status = order?.Status ?: 1
        if (status == 1){
            findViewById<MaterialButton>(R.id.btnCancelOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnCancelOrder).visibility = (View.GONE)
        }
        findViewById<MaterialButton>(R.id.btnNavigatePickup).visibility = (View.GONE)
        findViewById<MaterialButton>(R.id.btnNavigateDropOff).visibility = (View.GONE)
        findViewById<MaterialButton>(R.id.btnPickUpOrder).visibility = (View.GONE)
        findViewById<MaterialButton>(R.id.btnDeliverOrder).visibility = (View.GONE)

        if (status == 2
            || status == 3
        ){
            findViewById<MaterialButton>(R.id.btnTrackOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnTrackOrder).visibility = (View.GONE)
        }

        if (status == 4
            || status == 5
            || status == 6
        ){
            findViewById<MaterialButton>(R.id.btnReorder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnReorder).visibility = (View.GONE)
        }
        // As with the provider check, a null RatedByUser hides the rate button.
        if (status == 4 && order?.RatedByUser == false){
            findViewById<MaterialButton>(R.id.btnRateOrder).visibility = (View.VISIBLE)
        }else{
            findViewById<MaterialButton>(R.id.btnRateOrder).visibility = (View.GONE)
        }
    }

    /**
     * The role is checked again when Yes is tapped, using the order loaded at that moment. That
     * check picks the driver or customer cancel endpoint with the same rule initUI uses.
     */
    private fun showCancelDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(this.getString(R.string.alert))
        builder.setMessage(this.getString(R.string.confirm_cancel_order))
        val dialog = builder.create()
        builder.setPositiveButton(android.R.string.yes) { _, _ ->
            val userId = VerifyResponse.loadUser(this).UserId
            if (this.isProvider() && userId == order?.ProviderId){
                this.cancelOrderProviderApi()
            }else{
                this.cancelOrderUserApi()
            }
        }
        builder.setNegativeButton(android.R.string.no) { _, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * The customer cancel sends the stored access token, the language and the order id.
     */
    private fun cancelOrderUserApi() {
        this.showLoading()
        val user = VerifyResponse.loadUser(this)
        this.getAPIManager()?.cancelDelivery(
            user.access_token, this.getLang(), this.orderId
        )?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                // After a cancel call gets any HTTP response, the order is reloaded, so the
                // buttons follow the server's status rather than a guess made here; a refusal is
                // shown first.
                if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                this@OrderDetailsActivity.loadOrderApi()
            }

            // On a transport failure the order is not reloaded, so the buttons keep showing the
            // status from before the tap.
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                this@OrderDetailsActivity.showToast(t.message, this@OrderDetailsActivity.INFO)
            }

        })
    }
    /**
     * Starting a delivery sends the order id and the loaded Price in a request object. If no order
     * has loaded, the price is sent as 0.0.
     */
    private fun pickupOrderApi() {
        this.showLoading()
        val user = VerifyResponse.loadUser(this)
        val request = StartDeliveryRequest()
        request.DeliveryId = orderId
        request.OrderPrice = order?.Price ?: 0.0
        this.getAPIManager()?.startDelivery(
            user.access_token, this.getLang(), request
        )?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                // After pickup the order is reloaded so that, once the status moves from 2 to 3,
                // pickup hides and drop-off navigation and deliver show; a refusal is shown first.
                if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                this@OrderDetailsActivity.loadOrderApi()
            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                this@OrderDetailsActivity.showToast(t.message, this@OrderDetailsActivity.INFO)
            }

        })
    }
    /**
     * Completing a delivery passes the id and price as separate arguments instead of a request
     * object. The price falls back to 0.0 the same way pickup does.
     */
    private fun deliverOrderApi() {
        this.showLoading()
        val user = VerifyResponse.loadUser(this)
        this.getAPIManager()?.completeDelivery(
            user.access_token, this.getLang(), this.orderId, order?.Price ?:0.0
        )?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                // A missing body leaves ErrorCode null, which is not 0, so an empty response also
                // shows the generic error toast before the reload.
                if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                // The reload redraws the buttons from the server's new status. For example, status
                // 4 with RatedByProvider false shows only the rate button to the provider.
                this@OrderDetailsActivity.loadOrderApi()
            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                this@OrderDetailsActivity.showToast(t.message, this@OrderDetailsActivity.INFO)
            }

        })
    }

    /**
     * The assigned provider cancels through a separate driver endpoint with the same token,
     * language and id. The result is handled the same way as the customer cancel.
     */
    private fun cancelOrderProviderApi() {
        this.showLoading()
        val user = VerifyResponse.loadUser(this)
        this.getAPIManager()?.cancelDeliveryByDriver(
            user.access_token, this.getLang(), this.orderId
        )?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                if (response.body()?.ErrorCode != 0) showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                this@OrderDetailsActivity.loadOrderApi()
            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                this@OrderDetailsActivity.showToast(t.message, this@OrderDetailsActivity.INFO)
            }

        })
    }
}
