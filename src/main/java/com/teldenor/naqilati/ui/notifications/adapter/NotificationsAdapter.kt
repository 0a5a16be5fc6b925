/*
 * Binds notification rows whose title text is embedded as JSON in each item's Data field, picking
 * the Arabic or English body by the app's language. The hosting screen passes in an Actions
 * callback that receives the tapped item. setItems replaces the list and redraws every row.
 */
package com.teldenor.naqilati.ui.notifications.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.UserNotification
import com.teldenor.naqilati.utilities.Utils
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT
import org.json.JSONObject

class NotificationsAdapter(var context: Context, var callback: Actions) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    private var items: List<UserNotification> = ArrayList()

    fun setItems(items: List<UserNotification>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.notification_index, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        // json starts as null, so a Data string that fails to parse leaves it null. The title is
        // then set to null instead of the bind throwing.
        var json: JSONObject? = null
        try {
            json = JSONObject(item.Data)
        } catch (t: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
        // Utils.isArabic is checked on every bind, so the key that is read follows the context's
        // current language.
        if (Utils.isArabic(context)) {
            // A valid JSON without ArabicBody or EnglishBody gives an empty title.
            viewHolder.tvTitle.text = json?.optString("ArabicBody")
        } else {
            viewHolder.tvTitle.text = json?.optString("EnglishBody")
        }
        // Converts e.g. "2020-03-05 14:30:00" to "05-Mar 02:30 PM"; the source uses a 24-hour hour
        // field.
        viewHolder.tvDate.text = item.CreatedDate.changeDateFormat(YMD_HMS_DATE_FORMAT, "dd-MMM hh:mm a")
        viewHolder.itemView.setOnClickListener {
            // The bound item itself is passed to the callback, not its position.
            callback.onClick(item)
        }
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvDate : TextView = v.findViewById(R.id.tvDate)
        val tvTitle  : TextView= v.findViewById(R.id.tvTitle)

    }

    /**
     * The hosting screen implements this to react when a row is tapped.
     */
    interface Actions {
        fun onClick(item: UserNotification)
    }
}
