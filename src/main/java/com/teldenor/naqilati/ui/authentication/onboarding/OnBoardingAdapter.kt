/*
 * Supplies ViewPager2 with one page per OnBoardingItem. onCreateViewHolder inflates a data-bound
 * row, and onBindViewHolder fills that row's title and image from the item at the same position.
 */
package com.teldenor.naqilati.ui.authentication.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.databinding.RowOnBoardingBinding
import com.teldenor.naqilati.models.entities.OnBoardingItem

class OnBoardingAdapter(
    val context: Context?,
    val items: Array<OnBoardingItem>
) : RecyclerView.Adapter<OnBoardingAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.item = items[position]
        holder.binding.tvTitle.text = items[position].title
        // The drawable is null when the context or the item's icon is null, and setting null
        // clears any image left on a recycled page.
        holder.binding.ivLogo.setImageDrawable(
            context?.let {
                items[position].icon?.let { icon ->
                    ContextCompat.getDrawable(
                        it,
                        icon
                    )
                }
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself, and a row that
        // already has a parent would make it throw.
        val binding: RowOnBoardingBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.row_on_boarding,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // This equals the array length, which is three for the items built in IntroActivity.
        return items.size
    }

    class ViewHolder(val binding: RowOnBoardingBinding) :
        RecyclerView.ViewHolder(binding.root)

}
