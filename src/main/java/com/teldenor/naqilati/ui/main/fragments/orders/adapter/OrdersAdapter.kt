/*
 * Shows delivery orders as rows of the order_index layout and turns each row's fields and status
 * into display text, colours and an action button. setItems replaces the whole list and redraws
 * it. onBindViewHolder fills each recycled ViewHolder from the DeliveryResponse at that position.
 * Taps on the row and on its action button are both passed to the Actions callback with that row's
 * order.
 */
package com.teldenor.naqilati.ui.main.fragments.orders.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.utilities.getOrderStatusColor
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT

import java.util.ArrayList
import java.util.Locale

class OrdersAdapter(
    var context: Context,
    var callback: Actions
) :
    RecyclerView.Adapter<OrdersAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called. After that the adapter
     * keeps the list it was given and does not make its own copy.
     */
    private var items: List<DeliveryResponse> = ArrayList()

    fun setItems(items: List<DeliveryResponse>) {
        this.items = items
        // With no diff computed, every visible row is rebound. Later changes to a list passed in
        // earlier only appear after another setItems call.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_index, viewGroup, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val item = items[pos]
        // Id 57 is shown as "ORDR_57".
        holder.tvOrderNumber.text = "ORDR_${item.Id}"
        holder.tvDate.text = item.PickupDate.changeDateFormat(
            YMD_HMS_DATE_FORMAT,
            "dd/MM/yyyy hh:mm a"
        )
        holder.tvServiceName.text = item.ServiceName
        // Locale.ENGLISH keeps a dot as the decimal mark and Western digits whatever the device
        // language. A price of 12.5 shows as the currency string, then "12.50".
        holder.tvPrice.text =
            String.format(Locale.ENGLISH, "%s %.02f", context.getString(R.string.currency), item.Price)
        holder.tvFrom.text = item.FromAddress
        holder.tvTo.text = item.ToAddress
        holder.tvStatus.text = item.StatusString
        holder.tvStatus.setTextColor(item.Status.getOrderStatusColor(context))
        // Rows are recycled, so the button is made visible again first. Otherwise a row that last
        // held an order with another status would keep the button hidden.
        holder.btnAction.visibility = View.VISIBLE
        // Status 1 gets a cancel label and colour, and statuses 2 and 3 get a track label and
        // colour. Any other status hides the button.
        if (item.Status == 1) {
            holder.btnAction.text = context.getString(R.string.cancel_order)
            holder.btnAction.setTextColor(ContextCompat.getColor(context, R.color.action_cancel))
        } else if (item.Status == 2 || item.Status == 3) {
            holder.btnAction.text = context.getString(R.string.track_order)
            holder.btnAction.setTextColor(ContextCompat.getColor(context, R.color.action_track))
        } else holder.btnAction.visibility = View.GONE
        // The listeners are replaced on every bind so that a recycled row reports the order it now
        // shows, not the one it held before.
        holder.itemView.setOnClickListener {
            callback.onClick(item)
        }
        holder.btnAction.setOnClickListener {
            callback.onActionClicked(item)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvOrderNumber: TextView = v.findViewById(R.id.tvOrderNumber)
        val tvDate: TextView = v.findViewById(R.id.tvDate)
        val tvServiceName: TextView = v.findViewById(R.id.tvServiceName)
        val tvPrice: TextView = v.findViewById(R.id.tvPrice)
        val tvFrom: TextView = v.findViewById(R.id.tvFrom)
        val tvTo: TextView = v.findViewById(R.id.tvTo)
        val tvStatus: TextView = v.findViewById(R.id.tvStatus)
        val btnAction: TextView = v.findViewById(R.id.btnAction)
    }

    /**
     * Both methods receive the bound order. Which action the button means must be worked out again
     * from the order's Status.
     */
    interface Actions {
        fun onClick(order: DeliveryResponse?)
        fun onActionClicked(order: DeliveryResponse?)
    }
}
