/*
 * Shows a list of image strings in a RecyclerView, one row each with its delete icon hidden, and
 * passes row taps to the caller through Actions. setItems replaces the whole list and redraws
 * every row, so callers pass the full set each time.
 */
package com.teldenor.naqilati.ui.order.orderdetails.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.teldenor.naqilati.R
import com.teldenor.naqilati.utilities.loadImage

class ViewImagesAdapter(
    var context: Context, var callback: Actions
) : RecyclerView.Adapter<ViewImagesAdapter.ViewHolder>() {

    private var items: List<String> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface Actions {
        fun onClick(item: String)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.added_image_index, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.itemView.apply {
            // Rows are recycled, so this is set on every bind; this adapter never shows the delete
            // icon.
            viewHolder.ivDelete.visibility = View.GONE
            viewHolder.ivImage.loadImage(item, R.drawable.ic_profile_placeholder)
            // The listener reports the string captured at bind time for this row.
            setOnClickListener {
                callback.onClick(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView = v.findViewById(R.id.ivImage)
        val ivDelete: ImageView = v.findViewById(R.id.ivDelete)
    }

}
