/*
 * Lets the user rate the other party of an order. The order arrives as a serializable extra, and
 * onCreate checks whether the signed-in user is a provider and is this order's provider. That
 * check picks the texts shown and, on tap, whether rateUserApi or rateProviderApi sends the
 * rating. Both build a RateOrderRequest from the star bar and the comment box and post it with the
 * saved token and language. On success they show a toast and close the screen one second later.
 */
package com.teldenor.naqilati.ui.order.rateorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.RateOrderRequest
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView
import com.teldenor.naqilati.views.customUI.regular.RegularEditText
import com.teldenor.naqilati.views.customUI.regular.RegularTextView
import com.willy.ratingbar.ScaleRatingBar


import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RateOrderActivity : BaseActivity() {

    /**
     * This is null when the screen is started without an order. The screen still renders, and the
     * request then sends OrderId 0.
     */
    var order: DeliveryResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_order)
        order = intent.getSerializableExtra(PASSED_ORDER) as DeliveryResponse?

        showBack()
        setHeader(R.string.rate_order)
        // Any non-provider, and a provider on an order whose ProviderId is not theirs, takes the
        // else branch and rates the provider.
        if (isProvider() && getUserSavedId() == order?.ProviderId) {
            findViewById<SemiboldTextView>(R.id.tvTitle).text = getString(R.string.rate_client)
            // The text is built by concatenation, so a null UserName shows as "null".
            findViewById<RegularTextView>(R.id.tvContent).text =
                getString(R.string.how_was_experience) + order?.UserName + getString(R.string.question_mark)
            findViewById<MaterialButton>(R.id.btnRate).text = getString(R.string.rate_client)
        } else {
            findViewById<SemiboldTextView>(R.id.tvTitle).text = getString(R.string.rate_provider)
            findViewById<RegularTextView>(R.id.tvContent).text =
                getString(R.string.how_was_experience) + order?.ProviderName + getString(R.string.question_mark)
            findViewById<MaterialButton>(R.id.btnRate).text = getString(R.string.rate_provider)
        }
        findViewById<MaterialButton>(R.id.btnRate).setOnClickListener {

            // This repeats the onCreate test at tap time, so the endpoint called matches the
            // button label set above.
            if (isProvider() && getUserSavedId() == order?.ProviderId) {
                rateUserApi()
            } else {
                rateProviderApi()
            }
        }
    }

    private fun rateUserApi() {
        showLoading()
        val request = RateOrderRequest()
        request.OrderId = order?.Id ?: 0
        // The float rating is rounded to the nearest whole number: 3.5 becomes 4 and 3.4 becomes
        // 3.
        request.Rate = findViewById<ScaleRatingBar>(R.id.simpleRatingBar).rating.roundToInt()
        request.Comment = findViewById<RegularEditText>(R.id.etReviewComment).text.toString()
        // If getAPIManager() returns null, nothing is sent and the loading indicator stays
        // visible, because only the callbacks hide it.
        getAPIManager()?.rateUser(getToken(), getLang(), request)
            ?.enqueue(object : Callback<BasicResponse> {
                override fun onResponse(
                    call: Call<BasicResponse?>,
                    response: Response<BasicResponse?>
                ) {
                    hideLoading()
                    // An error status or a nonzero ErrorCode shows the server's message and keeps
                    // the screen open.
                    if (response.body()?.ErrorCode != 0) {
                        // A missing body also lands here, because null != 0, and the generic error
                        // text is shown in its place.
                        showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                        return
                    }
                    showToast(getString(R.string.rating_submitted_successfully), SUCCESS)
                    // The one-second delay lets the success toast appear before finish() closes
                    // the screen.
                    Handler().postDelayed({
                        finish()
                    }, 1000)
                }

                // This runs for network or conversion failures. Only the exception message is
                // shown, and the screen stays open so the user can try again.
                override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                    hideLoading()
                    showToast(t.message, ERROR)
                }
            })
    }

    /**
     * This follows the same flow as rateUserApi but posts to rateDriver, so any change to how the
     * request is built or the result handled must be made in both.
     */
    private fun rateProviderApi() {
        showLoading()
        val request = RateOrderRequest()
        request.OrderId = order?.Id ?: 0
        request.Rate = findViewById<ScaleRatingBar>(R.id.simpleRatingBar).rating.roundToInt()
        request.Comment = findViewById<RegularEditText>(R.id.etReviewComment).text.toString()
        getAPIManager()?.rateDriver(getToken(), getLang(), request)
            ?.enqueue(object : Callback<BasicResponse> {
                override fun onResponse(
                    call: Call<BasicResponse?>,
                    response: Response<BasicResponse?>
                ) {
                    hideLoading()
                    // An error status or a nonzero ErrorCode shows the server's message and keeps
                    // the screen open.
                    if (response.body()?.ErrorCode != 0) {
                        showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                        return
                    }
                    showToast(getString(R.string.rating_submitted_successfully), SUCCESS)
                    Handler().postDelayed({
                        finish()
                    }, 1000)
                }

                override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                    hideLoading()
                    showToast(t.message, ERROR)
                }
            })
    }

    companion object {

        private const val PASSED_ORDER = "PASSED_ORDER"

        fun start(
            context: Context?, order: DeliveryResponse? = null
        ) {
            val intent = Intent(context, RateOrderActivity::class.java)
            // The DeliveryResponse is stored as a Serializable extra that onCreate reads back with
            // getSerializableExtra. A null order is allowed.
            intent.putExtra(PASSED_ORDER, order)
            context?.startActivity(intent)
        }
    }
}
