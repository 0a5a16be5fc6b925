/*
 * Lets the user view and edit their profile. onResume fetches the profile and fills the form
 * through initUI. The update button runs validate, sends an UpdateProfileRequest, and on ErrorCode
 * 0 fetches the profile again with exit set to true, which shows a success toast and finishes the
 * screen. The gender card handlers and initUI share selectedGender, which the request reads. The
 * date picker writes dd/MM/yyyy into edtDOB, and updateProfileApi converts that text for the
 * server.
 */
package com.teldenor.naqilati.ui.more

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.requests.UpdateProfileRequest
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.BasicResponse
import com.teldenor.naqilati.models.responses.UserProfile
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_profile.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileActivity : BaseActivity() {

    /**
     * 1 means male and 2 means female. maleUI and femaleUI set it, and updateProfileApi reads it.
     * It stays 1 until one of them runs.
     */
    var selectedGender: Int = 1

    private var mDatePickerDialog: DatePickerDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        showBack()
        setHeader(R.string.my_profile)

        setupDatePicker()

        // Returning false lets the touch carry on to the field's own handling after the picker is
        // shown.
        edtDOB?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                mDatePickerDialog?.show()
                return false
            }
        })



        updateBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (validate()) {
                    updateProfileApi()
                }

            }
        })

        cvMale.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                maleUI()
            }
        })
        cvFemale.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                femaleUI()
            }
        })
    }

    private fun setupDatePicker() {
        val newCalendar = Calendar.getInstance()
        mDatePickerDialog = DatePickerDialog(
            this,
            object : DatePickerDialog.OnDateSetListener {
                // monthOfYear is zero-based, as Calendar.set expects. Picking 5 March 1990 gives
                // month 2, which formats to "05/03/1990".
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    val newDate = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                    val date = dateFormatter.format(newDate.time)
                    edtDOB?.setText(date)

                }
            },
            newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )

        // Dates after the current moment cannot be chosen.
        mDatePickerDialog?.datePicker?.maxDate = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back to the foreground, so initUI overwrites the fields
        // with the server's values.
        loadUserApi(false)
    }

    /**
     * exit is true only after a successful update. It then skips initUI and closes the screen
     * instead.
     */
    private fun loadUserApi(exit: Boolean) {
        // The non-null assertion throws if no user is stored.
        val user = VerifyResponse.loadUser(this)
        val call =
            getAPIManager()?.getProfile(user!!.access_token, getLang())
        call?.enqueue(object : Callback<BaseResponse<UserProfile>?> {
            override fun onFailure(call: Call<BaseResponse<UserProfile>?>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }

            override fun onResponse(call: Call<BaseResponse<UserProfile>?>, response: Response<BaseResponse<UserProfile>?>) {
                // data is null when the body is missing. initUI accepts that through safe calls.
                val data = response.body()?.Data
                if (exit) {
                    showToast(getString(R.string.profile_updated_successfully), SUCCESS)
                    // The screen finishes 1000 ms after the success toast appears.
                    Handler().postDelayed({
                        finish()
                    }, 1000)
                } else {
                    initUI(data)
                }


            }
        })
    }

    private fun updateProfileApi() {
        showLoading()
        val request = UpdateProfileRequest()
        request.FullName = edtFullName.text.toString()
        request.Email = edtEmail.text.toString()
        request.Gender = selectedGender
        // The picked date goes out in the server's form, e.g. "05/03/1990" as "1990-03-05 00:00:00".
        request.DateOfBirth = edtDOB.text.toString().changeDateFormat("dd/MM/yyyy", YMD_HMS_DATE_FORMAT)



        val call =
            getAPIManager()?.updateProfile(getToken(), getLang(), request)
        call?.enqueue(object : Callback<BasicResponse?> {
            override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                hideLoading()
                showToast(t.message, INFO)
            }

            override fun onResponse(call: Call<BasicResponse?>, response: Response<BasicResponse?>) {
                hideLoading()
                // A missing body compares as null, which is not 0, so it takes the error branch.
                if (response.body()?.ErrorCode == 0) {
                    // Fetches again instead of filling the form, so the screen closes after a
                    // confirmed save.
                    loadUserApi(true)
                } else {
                    showToast(response.body()?.ErrorMessage, INFO)
                }

            }
        })
    }


    fun initUI(data: UserProfile?) {

        edtFullName.setText(data?.FullName)
        // Removes only the leading "962" country prefix.
        edtMobileNumber.setText(data?.PhoneNumber?.removePrefix("962"))
        // Turns the server's date into the picker's form, e.g. "1990-03-05 10:00:00" becomes
        // "05/03/1990".
        edtDOB.setText(data?.DateOfBirth?.changeDateFormat("yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"))

        // Any Gender other than 1, including a missing profile, selects female.
        if (data?.Gender == 1) {
            maleUI()
        } else {
            femaleUI()
        }
        edtEmail.setText(data?.Email)

    }

    /**
     * Highlights the male card with the primary color and white text, dims the female card, and
     * records 1. femaleUI mirrors this with 2.
     */
    private fun maleUI() {
        cvMale.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        cvFemale.setCardBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected))
        tvMale.setTextColor(ContextCompat.getColor(this, R.color.white))
        tvFemale.setTextColor(ContextCompat.getColor(this, R.color.black))
        selectedGender = 1
    }


    private fun femaleUI() {
        cvFemale.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        cvMale.setCardBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected))
        tvFemale.setTextColor(ContextCompat.getColor(this, R.color.white))
        tvMale.setTextColor(ContextCompat.getColor(this, R.color.black))
        selectedGender = 2
    }

    /**
     * Checks in order: name non-empty, mobile exactly 9 characters, email non-empty. The first
     * failure shows its toast and returns false. A stored "962791234567" shows as "791234567",
     * which is 9 characters. The date of birth is not checked.
     */
    private fun validate(): Boolean {
        if (edtFullName.text.toString().isEmpty()) {
            showToast(getString(R.string.enter_name_first), INFO)
            return false
        }
        if (edtMobileNumber.text.toString().length != 9) {
            showToast(getString(R.string.enter_mobile_first), INFO)
            return false
        }

        if (edtEmail.text.toString().isEmpty()) {
            showToast(getString(R.string.enter_email_first), INFO)
            return false
        }
        return true
    }
}
