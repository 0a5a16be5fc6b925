/*
 * Collects a mobile number and a full name, checks them, and sends them as a RegisterRequest
 * through the API manager. A loading indicator is shown before the call and hidden in both
 * callbacks. When ErrorCode is 0, the returned Data string, the prefixed number and the name go to
 * VerificationActivity. Otherwise the server's message, the throwable's message or a generic error
 * toast is shown. A terms link opens TermsActivity.
 */
package com.teldenor.naqilati.ui.authentication.login

import android.content.Intent
import android.os.Bundle
import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.RegisterRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.ui.authentication.terms.TermsActivity
import com.teldenor.naqilati.ui.authentication.verification.VerificationActivity
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.views.customUI.bold.BoldEditText
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupListeners()
    }

    /**
     * Stops at the first failing check and shows a toast. The mobile field must hold exactly 9
     * characters, so 123456789 passes and a 10-character entry fails; only the length is checked.
     * The name only has to be non-empty.
     */
    private fun validate(): Boolean {
        if (findViewById<BoldEditText>(R.id.edtMobileNumber).text.toString()
                .length != 9
        ) {
            showToast(getString(R.string.enter_mobile_first), INFO)
            return false
        }
        if (findViewById<BoldEditText>(R.id.edtFullName).text.toString().isEmpty()) {
            showToast(getString(R.string.enter_name_first), INFO)
            return false
        }
        return true
    }

    private fun setupListeners() {
        findViewById<SemiboldTextView>(R.id.tvTerms).setOnClickListener {
            Utils.goToActivity(this@LoginActivity, TermsActivity::class.java, false)
        }
        // The request is sent only when validate() returns true.
        findViewById<MaterialButton>(R.id.btnLogin).setOnClickListener {
            if (validate()) {
                loginApi()
            }
        }
    }

    private fun loginApi() {
        showLoading()
        val request = RegisterRequest()
        // The fixed prefix 962 goes before the 9 entered characters, giving 12 characters such as
        // 962123456789.
        request.PhoneNumber = "962" + findViewById<BoldEditText>(R.id.edtMobileNumber).text.toString()
        request.FullName = findViewById<BoldEditText>(R.id.edtFullName).text.toString()
        // Gender, Email and IsResend are fixed values and are not read from the form.
        request.Gender = 2
        request.Email = ""
        request.IsResend = false
        // The call is asynchronous, and each of the callbacks below ends the loading state started
        // above.
        getAPIManager()!!.register(getLang(), request).enqueue(object :
            Callback<BaseResponse<String>?> {
            override fun onResponse(
                call: Call<BaseResponse<String>?>,
                response: Response<BaseResponse<String>?>
            ) {
                hideLoading()
                // With a missing body, ErrorCode is never read, and a generic error is shown
                // instead.
                if (response.body() == null) {
                    showToast(getString(R.string.error_occurred), ERROR)
                    return
                }
                // On ErrorCode 0, Data is taken as the user identifier passed to the next screen.
                if (response.body()!!.ErrorCode == 0) {
                    val userGUID = response.body()!!.Data
                    val intent = Intent(this@LoginActivity, VerificationActivity::class.java)
                    intent.putExtra("PASSED_USER_ID", userGUID)
                    // The number is read from the field again and prefixed the same way as in the
                    // request.
                    intent.putExtra("PASSED_MOBILE_NUMBER", "962" + findViewById<BoldEditText>(R.id.edtMobileNumber).text.toString())
                    intent.putExtra("PASSED_USER_NAME", findViewById<BoldEditText>(R.id.edtFullName).text.toString())
                    startActivity(intent)
                } else {
                    // Any non-zero ErrorCode shows the server's ErrorMessage as an info toast.
                    showToast(response.body()!!.ErrorMessage, INFO)
                }
            }

            override fun onFailure(
                call: Call<BaseResponse<String>?>,
                t: Throwable
            ) {
                // Network or conversion failures also hide the loading state before showing the
                // throwable's message.
                hideLoading()
                showToast(t.message, INFO)
            }
        })
    }
}
