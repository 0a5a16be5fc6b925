/*
 * Renders numbered question-and-answer rows in which at most one answer is open at a time.
 * setItems swaps in the whole list and redraws it. The open or closed state is stored on the
 * FAQsResponse objects, so the click handler and the bind logic share it through their isExpanded
 * flags.
 */
package com.teldenor.naqilati.ui.more.faqs.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.FAQsResponse

class FAQsAdapter(var context: Context) : RecyclerView.Adapter<FAQsAdapter.ViewHolder>() {

    private var items: List<FAQsResponse> = ArrayList()

    fun setItems(items: List<FAQsResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.row_faq, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        // Numbering starts at one, so position 0 shows 1.
        viewHolder.tvCount.text = (position + 1).toString()
        viewHolder.tvTitle.text = item.Question
        viewHolder.tvDesc.text = item.Answer
        // The row's flag is read before every flag is cleared, so the toggle uses the old value.
        // With row 2 open, tapping row 2 closes all rows, while tapping row 0 closes row 2 and
        // opens row 0.
        viewHolder.itemView.setOnClickListener {
            val isExpanded = items.get(position).isExpanded
            for (faq in items) {
                faq.isExpanded = false
            }
            items.get(position).isExpanded = !isExpanded
            notifyDataSetChanged()
        }
        if (items[position].isExpanded) {
            // An open row shows up to 50 lines of answer and an up arrow. A closed row shows one
            // line and a down arrow.
            viewHolder.tvDesc.maxLines = 50
            viewHolder.ivArrow.setImageResource(R.drawable.ic_help_arrow_up)
        } else {
            viewHolder.tvDesc.maxLines = 1
            viewHolder.ivArrow.setImageResource(R.drawable.ic_help_arrow_down)
        }
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val ivArrow : ImageView = v.findViewById(R.id.ivArrow)
        val tvCount : TextView = v.findViewById(R.id.tvCount)
        val tvTitle  : TextView= v.findViewById(R.id.tvTitle)
        val tvDesc : TextView= v.findViewById(R.id.tvDesc)

    }
}
