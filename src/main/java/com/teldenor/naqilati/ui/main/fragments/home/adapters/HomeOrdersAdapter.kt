/*
 * Shows a list of deliveries as rows with the provider name and a shortened pickup date, and
 * passes the tapped delivery to the caller's Actions. The caller replaces the whole list through
 * setItems, which redraws every row. Each bind fills a recycled row from the item at its position.
 */
package com.teldenor.naqilati.ui.main.fragments.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.utilities.changeDateFormat

class HomeOrdersAdapter(
    var context: Context,
    var callback: Actions
) :
    RecyclerView.Adapter<HomeOrdersAdapter.ViewHolder>() {
    /**
     * Empty until setItems runs, so the list shows no rows at first; getItemCount returns its
     * size.
     */
    private var items: List<DeliveryResponse> = ArrayList()
    /**
     * Keeps the given list reference and calls notifyDataSetChanged, which rebinds every row
     * because no per-item change is reported.
     */
    fun setItems(items: List<DeliveryResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.home_order_index,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.tvByName.text = item.ProviderName
        viewHolder.tvDate.text =
            item.PickupDate.changeDateFormat("yyyy-MM-dd hh:mm:ss","dd-MMM",false)
        // The listener is set again on every bind, so a recycled row reports the delivery now
        // bound to it and not an earlier one.
        viewHolder.itemView.setOnClickListener {
            callback.onClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvByName: TextView = itemView.findViewById(R.id.tvByName)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
    }


    /**
     * Implemented by the host to receive the delivery behind a tapped row.
     */
    interface Actions {
        fun onClick(item: DeliveryResponse)
    }
}
