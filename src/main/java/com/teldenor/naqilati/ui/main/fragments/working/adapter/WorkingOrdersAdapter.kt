/*
 * Shows delivery orders in a RecyclerView, one order_index row per DeliveryResponse. setItems
 * replaces the whole list and redraws it. onBindViewHolder fills a cached ViewHolder from the
 * order at that position and uses the numeric Status to choose the action button's label and
 * color. Row taps and button taps are passed to the Actions callback that the host supplies.
 */
package com.teldenor.naqilati.ui.main.fragments.working.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.DeliveryResponse
import com.teldenor.naqilati.utilities.changeDateFormat
import com.teldenor.naqilati.utilities.YMD_HMS_DATE_FORMAT
import com.teldenor.naqilati.utilities.getOrderStatusColor
import java.util.Locale

class WorkingOrdersAdapter(
    var context: Context,
    var callback: Actions
) : RecyclerView.Adapter<WorkingOrdersAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private var items: List<DeliveryResponse> = ArrayList()

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws every row because no
     * per-item diff is computed.
     */
    fun setItems(items: List<DeliveryResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.order_index, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        // For example, an order with Id 57 shows as "ORDR_57".
        viewHolder.tvOrderNumber.text = "ORDR_"+item.Id
        // Parses the server's 24-hour time and shows it on a 12-hour clock with an AM/PM marker.
        viewHolder.tvDate.text = item.PickupDate.changeDateFormat(YMD_HMS_DATE_FORMAT,"dd/MM/yyyy hh:mm a")
        viewHolder.tvServiceName.text = item.ServiceName
        // Locale.ENGLISH keeps Latin digits and a dot separator on any device locale; a Price of
        // 12.5 shows as the currency string, a space, then 12.50.
        viewHolder.tvPrice.text = String.format(Locale.ENGLISH,"%s %.02f",context.getString(R.string.currency),item.Price)
        viewHolder.tvFrom.text = item.FromAddress
        viewHolder.tvTo.text = item.ToAddress
        viewHolder.tvStatus.text = item.StatusString
        viewHolder.tvStatus.setTextColor(item.Status.getOrderStatusColor(context))
        // The action button offers the next step for statuses 1-3 and is hidden otherwise
        viewHolder.btnAction.visibility = VISIBLE
        // Visibility is reset before this chain because holders are recycled, so a row hidden for
        // one order would otherwise stay hidden when it is reused for a status 1 order.
        if(item.Status==1){
            viewHolder.btnAction.text = context.getString(R.string.navigate_to_pickup)
            viewHolder.btnAction.setTextColor(ContextCompat.getColor(context,R.color.action_pickedup))
        } else if(item.Status==2){
            viewHolder.btnAction.text = context.getString(R.string.order_ontheway)
            viewHolder.btnAction.setTextColor(ContextCompat.getColor(context,R.color.action_ontheway))
        } else if(item.Status==3){
            viewHolder.btnAction.text = context.getString(R.string.order_delivered)
            viewHolder.btnAction.setTextColor(ContextCompat.getColor(context,R.color.action_delivered))
        } else {
            // Any status other than 1, 2 or 3 lands here, including 0 and negative values.
            viewHolder.btnAction.visibility = GONE
        }


        // Both listeners are reset on every bind so they capture the current item, not the order
        // the recycled holder showed before.
        viewHolder.itemView.setOnClickListener { callback.onClick(item) }
        viewHolder.btnAction.setOnClickListener { callback.onActionClicked(item) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each child view is looked up once per holder, so binding never repeats findViewById;
     * btnAction is typed as TextView, so the layout's view must be a TextView or a subclass of it.
     */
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
     * onClick fires for a tap anywhere on the row, and onActionClicked fires only for the action
     * button.
     */
    interface Actions {
        fun onClick(item: DeliveryResponse)
        fun onActionClicked(item: DeliveryResponse)
    }
}
