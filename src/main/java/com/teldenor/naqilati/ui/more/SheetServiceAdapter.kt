package com.teldenor.naqilati.ui.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.ServiceResonse

/**
 * The services of ChooseServicesSheet. Any number can be selected: a tap toggles the service's
 * isSelected flag, recolours its card and reports it to the callback.
 */
class SheetServiceAdapter(
    var context: Context?,
    var items: List<ServiceResonse>?,
    var callback: SheetServiceActions
) :
    RecyclerView.Adapter<SheetServiceAdapter.ViewHolder>() {

    /**
     * Ids of the selected services, in list order.
     */
    val selectedServicesIds: List<Int>
        get() = items?.filter { it.isSelected }?.map { it.Id } ?: ArrayList()

    /**
     * Names of the selected services, comma separated, for display.
     */
    val selectedServicesText: String
        get() = items?.filter { it.isSelected }?.joinToString(", ") { it.Name ?: "" } ?: ""

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.sheet_service_index,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // items is taken as non-null here. When it is null, getItemCount is 0 and no row is bound.
        val item = items!![position]
        // The row's own context is used when the adapter was given none.
        val ctx = context ?: viewHolder.itemView.context
        viewHolder.tvService.text = item.Name
        // Selected services use the selected tab colours, as in the orders tabs.
        if (item.isSelected) {
            viewHolder.cv.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
            viewHolder.tvService.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        } else {
            viewHolder.cv.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.tab_unselected))
            viewHolder.tvService.setTextColor(ContextCompat.getColor(ctx, R.color.black))
        }
        viewHolder.itemView.setOnClickListener {
            // The flag lives on the service object itself, so it survives rebinding and is what
            // selectedServicesIds and selectedServicesText read.
            item.isSelected = !item.isSelected
            // The position is read at click time, not captured at bind, in case rows moved since.
            notifyItemChanged(viewHolder.adapterPosition)
            // Runs after the flag flips, so the callback sees the new selection state.
            callback.onClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        // The card is the row's root view.
        val cv: CardView = v as CardView
        val tvService: TextView = itemView.findViewById(R.id.tvService)
    }

    interface SheetServiceActions {
        fun onClick(service: ServiceResonse?)
    }
}
