/*
 * Lets the user send a subject and a message to the server through the contact-us call. The send
 * button runs validate, which stops at the first empty field with an info toast, and only then
 * calls contactUsApi. That method shows a loading indicator, builds a ContactUsRequest from both
 * fields and enqueues it; every outcome hides the indicator before showing a toast. On success the
 * screen closes one second later, so the success toast stays visible first.
 */
package com.teldenor.naqilati.ui.more

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.ContactUsRequest
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.views.customUI.medium.SemiboldEditText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        showBack()
        setHeader(R.string.contact_us)

        (findViewById<MaterialButton>(R.id.sendBtn)).setOnClickListener(View.OnClickListener {
            if (validate()){
                contactUsApi()
            }
        })

    }


    private fun validate(): Boolean {
        // Only a length of zero fails, so whitespace counts as text: a subject of "  " has length
        // 2 and passes.
        if (findViewById<SemiboldEditText>(R.id.edtSubject).text.toString().length == 0) {
            showToast(getString(R.string.enter_subject_first), INFO)
            return false
        }

        if (findViewById<SemiboldEditText>(R.id.edtMessage).text.toString().length == 0) {
            showToast(getString(R.string.enter_message_first), INFO)
            return false
        }

        return true
    }

    private fun contactUsApi() {
        showLoading()
        val req = ContactUsRequest()
        // The fields are read once when send is pressed, so edits made while the call is in flight
        // are not sent.
        req.Subject = findViewById<SemiboldEditText>(R.id.edtSubject).text.toString()
        req.Body = findViewById<SemiboldEditText>(R.id.edtMessage).text.toString()

        getAPIManager()!!.contactUs(getLang(), req).enqueue(object : Callback<BasicResponse> {
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                hideLoading()
                // An error status or a nonzero ErrorCode shows the server's message and keeps the
                // screen open.
                if (response.body()?.ErrorCode != 0) {
                    // A null body makes ErrorCode null, which is not 0, so that case also lands
                    // here and shows the generic error_occurred text.
                    showToast(response.body()?.ErrorMessage ?: getString(R.string.error_occurred), ERROR)
                    return
                }
                showToast(getString(R.string.message_sent_successfully), SUCCESS)
                // The 1000 ms delay lets the success toast be seen before the activity finishes.
                Handler().postDelayed(
                    {

                        finish()
                    },
                    1000
                )
            }

            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                hideLoading()
                // The entered text stays in both fields after a failure, so pressing send again
                // retries with the same content.
                showToast(t.message, ERROR)
            }


        })
    }

}
