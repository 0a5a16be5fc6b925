/*
 * Displays a list of LocalImage entries as a RecyclerView grid of cells: entries flagged isExtra
 * become an "attach" cell, all others become a thumbnail with a delete icon. getItemViewType maps
 * each entry's flag to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes taps to the Actions callback. The adapter never changes its own list, so
 * additions or deletions appear only after the owner calls setItems again.
 */
package com.teldenor.naqilati.ui.order.step3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.LocalImage
import com.teldenor.naqilati.utilities.loadImage

class AddImagesAdapter(
    var context: Context,
    var callback: Actions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems is first called.
     */
    private var items: List<LocalImage> = arrayListOf()

    fun setItems(items: List<LocalImage>) {
        this.items = items
        // Redraws every cell, since no finer change notification is computed.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the attach layout, and any other value falls through to the thumbnail
        // layout.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.attach_image_index, viewGroup, false)
                AttachViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.added_image_index, viewGroup, false)
                AddedViewHolder(view)
            }
        }
    }

    // 1 = "attach" cell for extra items, 2 = an added image
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isExtra) 1
        else 2
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The lambdas below capture this item, so a tap reports the entry bound at this position.
        var item = items[position]
        if (item.isExtra) {

            (viewHolder as? AttachViewHolder)?.itemView?.setOnClickListener {
                callback.onAttach()
            }
        } else {
            (viewHolder as? AddedViewHolder)?.ivDelete?.visibility = View.VISIBLE
            (viewHolder as? AddedViewHolder)?.ivDelete?.setOnClickListener {
                callback.onDelete(item)
            }
            (viewHolder as? AddedViewHolder)?.ivImage?.loadImage(item.uri, R.drawable.ic_profile_placeholder)
            (viewHolder as? AddedViewHolder)?.itemView?.setOnClickListener {
                callback.onClick(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class AttachViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView = v.findViewById(R.id.ivImage)
    }

    inner class AddedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView = v.findViewById(R.id.ivImage)
        val ivDelete: ImageView = v.findViewById(R.id.ivDelete)
    }

    interface Actions {
        fun onAttach()
        fun onDelete(item: LocalImage)
        fun onClick(item: LocalImage)
    }
}
