/*
 * Lets a user enter the four-digit code sent to their phone, sends it with the user id to the
 * verify endpoint, and on success saves the returned user and opens the main screen. The extras
 * read in onCreate supply the id, number and name, and the number and name are sent again through
 * the register endpoint when the resend label is tapped. A sixty-second CountDownTimer keeps that
 * label gray and disabled while it runs. stopTimer re-enables the label, and it is called when the
 * countdown finishes, on pause, on destroy and before each new countdown, so only one timer runs
 * at a time.
 */
package com.teldenor.naqilati.ui.authentication.verification

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.mukesh.OtpView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.RegisterRequest
import com.teldenor.naqilati.models.requests.VerifyRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.main.MainActivity
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerificationActivity : BaseActivity() {
    var countDownTimer: CountDownTimer? = null

    var userId: String = ""
    var mobileNumber: String = ""
    var userName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)

        // All three extras must be present; a missing one throws at !! and the screen fails in
        // onCreate.
        userId = intent.getStringExtra("PASSED_USER_ID")!!
        mobileNumber = intent.getStringExtra("PASSED_MOBILE_NUMBER")!!
        userName = intent.getStringExtra("PASSED_USER_NAME")!!
        setListeners()
        // The countdown starts at once, so resending is blocked for the first minute on the
        // screen.
        startTimer()
        showBack()
        // The header view is made visible but left with empty text.
        setHeaderStr("")
    }

    private fun validate(): Boolean {
        // Only the length is checked: any entry other than exactly four characters shows the
        // wrong-code notice and no request is sent.
        if (findViewById<OtpView>(R.id.otp_view).getText().toString().length != 4) {
            showToast(getString(R.string.wrong_verification_code), INFO)
            return false
        }
        return true
    }

    private fun setListeners() {
        findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (validate()) {
                    verifyPinCode()
                }
            }

        })
        findViewById<SemiboldTextView>(R.id.tvResend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The timer is restarted before the request, so the label is disabled at once and
                // repeated taps cannot send again during the countdown.
                startTimer()
                registerUser()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Pausing cancels the countdown and re-enables resend; nothing restarts it on resume, so
        // resend is available when the user returns.
        stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    private fun startTimer() {
        // Any running timer is cancelled first, so two countdowns never write the counter at the
        // same time.
        stopTimer()
        findViewById<SemiboldTextView>(R.id.tvResend).setTextColor(ContextCompat.getColor(this, R.color.mid_gray))
        findViewById<SemiboldTextView>(R.id.tvResend).isEnabled = false
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, truncated: 59500 ms shows 59. The counter shows plain
                // seconds, while stopTimer writes "00:00".
                val current = (millisUntilFinished / 1000).toInt()
                findViewById<SemiboldTextView>(R.id.tvCounter).text = current.toString()
            }

            override fun onFinish() {
                // Finishing reuses stopTimer to reset the counter and enable resend.
                stopTimer()
            }
        }
        countDownTimer?.start()
    }

    private fun stopTimer() {
       countDownTimer?.cancel()
        // Failures while updating these views are caught and logged, so cancelling never throws
        // from onPause or onDestroy.
        try {
            findViewById<SemiboldTextView>(R.id.tvCounter).text = "00:00"
            findViewById<SemiboldTextView>(R.id.tvResend).
            setTextColor(ContextCompat.getColor(this, R.color.button_color))
            findViewById<SemiboldTextView>(R.id.tvResend).isEnabled = true
        }catch (e:Exception){
            Log.e("", "stopTimer: ", )
        }
    }

    private fun registerUser() {

        // A resend repeats registration with IsResend set, Gender fixed at 2 and an empty Email.
        var request = RegisterRequest()
        request.PhoneNumber = mobileNumber
        request.FullName = userName
        request.Gender = 2
        request.Email = ""
        request.IsResend = true

        // The reply to a resend is not read; only a transport failure shows an info notice.
        val call = getAPIManager().register(getLang(), request)
        call.enqueue(object : Callback<BaseResponse<String>> {
            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }

            override fun onResponse(
                call: Call<BaseResponse<String>>,
                response: Response<BaseResponse<String>>
            ) {

            }
        })
    }

    private fun verifyPinCode() {
        // The loading spinner shown here is hidden in both callbacks, before any result is
        // handled.
        showLoading()

        var request = VerifyRequest()
        request.Code = findViewById<OtpView>(R.id.otp_view).text.toString()
        request.UserId = userId
        val call = getAPIManager().verify(getLang(), request)
        call.enqueue(object : Callback<BaseResponse<VerifyResponse>> {
            override fun onFailure(call: Call<BaseResponse<VerifyResponse>>, t: Throwable) {
                hideLoading()
                showToast(t.message, ERROR)
            }

            override fun onResponse(
                call: Call<BaseResponse<VerifyResponse>>,
                response: Response<BaseResponse<VerifyResponse>>
            ) {
                hideLoading()
                // Retrofit gives a null body for a non-2xx status, so that case and an empty body
                // show a generic error.
                if (response.body() == null) {
                    showToast(getString(R.string.error_occurred), ERROR)
                    return
                }
                // ErrorCode 0 saves the returned user through VerifyResponse.saveUser, which
                // BaseActivity's loadUser-based role, token and id helpers read later. Code 18
                // shows the inactive-account notice, and every other code is reported as a wrong
                // code.
                if (response.body()!!.ErrorCode == 0) {
                    VerifyResponse.saveUser(response.body()!!.Data, this@VerificationActivity)
                    Utils.goToActivity(this@VerificationActivity, MainActivity::class.java, true)
                } else if (response.body()!!.ErrorCode == 18) {
                    showToast(getString(R.string.the_account_is_inactive), INFO)
                } else {
                    showToast(getString(R.string.wrong_verification_code), ERROR)
                }
            }

        })
    }
}
