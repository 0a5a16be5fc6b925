/*
 * Lists the signed-in user's notifications and reloads them from the server each time the screen
 * comes to the foreground. onCreate builds the adapter once. Each onResume sends a fresh request,
 * and its result replaces the adapter's whole list, so coming back to the screen shows current
 * data.
 */
package com.teldenor.naqilati.ui.notifications

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.UserNotification
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.notifications.adapter.NotificationsAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsActivity : BaseActivity() {

    private var notificationsAdapter: NotificationsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        showBack()
        setHeader(R.string.notifications)
        setupNotificationsRecycler()
    }

    override fun onResume() {
        super.onResume()
        // The load sits in onResume rather than onCreate so the list refreshes when the user
        // returns from another screen. onCreate has already run by then, so the adapter exists.
        loadNotificationsApi()
    }

    private fun setupNotificationsRecycler() {
        notificationsAdapter = NotificationsAdapter(this, object : NotificationsAdapter.Actions {
            override fun onClick(item: UserNotification) {
                // Clicking a notification does nothing
            }

        })
        val rvNotifications = findViewById<RecyclerView>(R.id.rvNotifications)
        rvNotifications.adapter = notificationsAdapter
    }

    private fun loadNotificationsApi() {
        showLoading()
        // The stored user's access_token is sent with the request. The last argument to
        // getAllNotifications is always 1.
        val userDetails = VerifyResponse.loadUser(this)

        val call: Call<BaseResponse<List<UserNotification>>>? = getAPIManager()?.getAllNotifications(userDetails.access_token, getLang(), 1)
        if (call != null) {
            call.enqueue(object : Callback<BaseResponse<List<UserNotification>>> {
                override fun onResponse(
                    call: Call<BaseResponse<List<UserNotification>>>,
                    response: Response<BaseResponse<List<UserNotification>>>
                ) {
                    hideLoading()
                    // A missing body or missing Data gives an empty list, which clears any rows
                    // from an earlier load.
                    val list = response.body()?.Data ?: ArrayList()
                    notificationsAdapter?.setItems(list)
                }

                override fun onFailure(call: Call<BaseResponse<List<UserNotification>>>, t: Throwable) {
                    hideLoading()
                    // The throwable's message is shown as an INFO toast, and the rows already on
                    // screen stay as they are.
                    showToast(t.message, INFO)
                }

            })
        }
    }
}
