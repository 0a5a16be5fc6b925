/*
 * Shows MoreItem rows, each an icon and a title, in a RecyclerView and hands the tapped item to
 * the Actions callback given at construction.
 */
package com.teldenor.naqilati.ui.main.fragments.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.MoreItem

class MoreItemsAdapter(var context : Context, var callback: Actions) : RecyclerView.Adapter<MoreItemsAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems runs; setItems swaps in the caller's list
     * reference as is.
     */
    private var items : List<MoreItem> = java.util.ArrayList()

    interface Actions{
        fun onClick(item : MoreItem)
    }

    fun setItems(items : List<MoreItem>){
        this.items = items
        // Redraws every row, since no per-item difference is worked out.
        notifyDataSetChanged()
    }

    inner class ViewHolder(v : View) : RecyclerView.ViewHolder(v){
        val ivIcon : ImageView = v.findViewById(R.id.ivIcon)
        val tvTitle : TextView = v.findViewById(R.id.tvTitle)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MoreItemsAdapter.ViewHolder {
        val v : View = LayoutInflater.from(viewGroup.context).inflate(R.layout.more_index, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: MoreItemsAdapter.ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.tvTitle.text = item.title
        // A null icon id gives a null drawable, which clears any image left over from a recycled
        // row.
        viewHolder.ivIcon.setImageDrawable(items[position].icon?.let { ContextCompat.getDrawable(context, it) })

        // Each bind replaces the listener, so a recycled holder reports the item it now shows.
        viewHolder.itemView.setOnClickListener{
            callback.onClick(item)
        }
    }

    override fun getItemCount(): Int = items.size
}
