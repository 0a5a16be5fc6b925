/*
 * Shows a screen of frequently asked questions. onCreate inflates the layout, builds the list
 * adapter, then starts one asynchronous request whose result is handed to the adapter. The adapter
 * must exist before the request is enqueued, since both callbacks reach it through the nullable
 * field.
 */
package com.teldenor.naqilati.ui.more.faqs

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.FAQsResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.more.faqs.adapter.FAQsAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FAQsActivity : BaseActivity() {

    private var faqsAdapter: FAQsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_f_a_qs)
        showBack()
        setHeader(R.string.faqs)
        setupFAQsRecycler()
        // Runs after setupFAQsRecycler so that setItems in the callback has an adapter to fill.
        loadFAQsApi()
    }

    private fun setupFAQsRecycler() {
        faqsAdapter = FAQsAdapter(this)
        val rvFAQs = findViewById<RecyclerView>(R.id.rvFAQs)
        rvFAQs.adapter = faqsAdapter
    }

    private fun loadFAQsApi() {
        showLoading()
        // The request is sent only when getAPIManager returns a non-null manager and that manager
        // yields a call.
        val call: Call<BaseResponse<List<FAQsResponse>>>? = getAPIManager()?.getAllFAQs(getLang())
        if (call != null) {
            call.enqueue(object : Callback<BaseResponse<List<FAQsResponse>>> {
                override fun onResponse(
                    call: Call<BaseResponse<List<FAQsResponse>>>,
                    response: Response<BaseResponse<List<FAQsResponse>>>
                ) {
                    hideLoading()
                    // A missing body or missing Data gives an empty list, which clears the screen
                    // rather than leaving old rows.
                    val list = response.body()?.Data ?: ArrayList()
                    faqsAdapter?.setItems(list)
                }

                override fun onFailure(call: Call<BaseResponse<List<FAQsResponse>>>, t: Throwable) {
                    hideLoading()
                    showToast(t.message, INFO)
                }

            })
        }
    }
}
