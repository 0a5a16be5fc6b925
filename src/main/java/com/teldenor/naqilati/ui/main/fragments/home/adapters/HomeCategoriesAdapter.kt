/*
 * Holds a list of CategoryItem that setItems replaces and turns each one into a card row inflated
 * from home_category_index. Binding a row copies the item's logo, title, description and colour
 * resource onto it. The row's root must be a MaterialCardView, because the view holder casts it.
 */
package com.teldenor.naqilati.ui.main.fragments.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.CategoryItem

/**
 * The service tiles of the home grid; tapping a tile hands its CategoryItem to the callback.
 */
class HomeCategoriesAdapter(
    var context: Context?,
    var callback: CategoryActions
) :
    RecyclerView.Adapter<HomeCategoriesAdapter.ViewHolder>() {
    /**
     * Starts empty, so the grid shows no rows until setItems is called.
     */
    private var items: List<CategoryItem> = ArrayList()

    fun setItems(items: List<CategoryItem>) {
        this.items = items
        // Every row is redrawn, because no per-item difference is worked out.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.home_category_index,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.ivLogo.setImageResource(item.imageRes)
        viewHolder.tvTitle.text = item.title
        viewHolder.tvDesc.text = item.description
        // The row's own context is used when the adapter was given none.
        viewHolder.cvBG.setCardBackgroundColor(ContextCompat.getColor(context ?: viewHolder.itemView.context, item.colorRes))
        // A new listener is set on each bind, so a recycled row reports the item it now shows.
        viewHolder.itemView.setOnClickListener {
            callback.onClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        // The card is the row's root view.
        val cvBG: MaterialCardView = v as MaterialCardView
        val ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
    }

    interface CategoryActions {
        /**
         * The parameter is nullable, but this adapter only passes a non-null item.
         */
        fun onClick(selectedService: CategoryItem?)
    }
}
