/*
 * Shows user notifications as rows with a service name, a created date and accept and decline
 * buttons. The service name comes from the JSON text in each item's Data, and Utils.isArabic picks
 * the Arabic or English key. The caller sets the whole list through setItems. Each button passes
 * the row's notification to the matching callback in Actions.
 */
package com.teldenor.naqilati.ui.main.fragments.home.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.UserNotification
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT
import org.json.JSONObject

class HomeRequestsAdapter(
    var context: Context,
    var callback: Actions
) :
    RecyclerView.Adapter<HomeRequestsAdapter.ViewHolder>() {
    /**
     * Empty until setItems runs; getItemCount returns its size.
     */
    private var items: List<UserNotification> = ArrayList()
    /**
     * Stores the given reference and rebinds all rows, since no finer change is reported.
     */
    fun setItems(items: List<UserNotification>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.home_request_index,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        // Stays null when parsing fails, so the safe calls below skip optString and set the text
        // to null; a missing key gives an empty text.
        var json :JSONObject?
        try {
            // Data is parsed again on every bind, with no caching. Catching Throwable means any
            // parse failure, not only bad JSON, leaves the row without a service name.
            json = JSONObject(item.Data)

        } catch (e: Throwable) {
            json = null
            Log.e("My App", "Could not parse malformed JSON")
        }
        // For example, with Data {"ServiceArabicName":"A","ServiceEnglishName":"B"}, an Arabic
        // context shows "A" and any other context shows "B".
        if (Utils.isArabic(context)){
            viewHolder.tvService.text = json?.optString("ServiceArabicName")
        }else{
            viewHolder.tvService.text = json?.optString("ServiceEnglishName")
        }
        viewHolder.tvDate.text =
            item.CreatedDate.changeDateFormat(YMD_HMS_DATE_FORMAT,"dd/MM/yyyy hh:mm a",false)

        // Both listeners are set again on every bind, so a recycled row acts on the notification
        // now bound to it.
        viewHolder.acceptBtn.setOnClickListener {
            callback.onAccept(item)
        }
        viewHolder.declineBtn.setOnClickListener {
            callback.onDecline(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvService: TextView = itemView.findViewById(R.id.tvService)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val acceptBtn: MaterialButton = itemView.findViewById(R.id.acceptBtn)
        val declineBtn: MaterialButton = itemView.findViewById(R.id.declineBtn)
    }


    /**
     * Implemented by the host; each method gets the notification whose button was pressed.
     */
    interface Actions {
        fun onAccept(item: UserNotification)
        fun onDecline(item: UserNotification)
    }
}
