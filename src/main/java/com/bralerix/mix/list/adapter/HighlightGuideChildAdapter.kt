/*
 * Shows up to four highlight icons in a recycler list, loading each image with Glide. When there
 * are more than four, the fourth cell shows how many icons are left out. Every cell reports a
 * click through one callback, which gets no position or item.
 */
package com.bralerix.mix.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightGuideChildBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

@SuppressLint("NotifyDataSetChanged")
class HighlightGuideChildAdapter(
    val inflater: LayoutInflater
) : RecyclerView.Adapter<HighlightGuideChildAdapter.HighlightGuideChildViewHolder>() {
    private val items = mutableListOf<HighlightIconItem>()

    /**
     * Replaces the whole list and redraws every cell.
     */
    fun setList(list: List<HighlightIconItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    var onItemClick: (() -> Unit)? = null

    override fun onBindViewHolder(holder: HighlightGuideChildViewHolder, position: Int) {
        holder.bind(items[position], position)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HighlightGuideChildViewHolder {
        val binding = ItemHighlightGuideChildBinding.inflate(inflater, parent, false)
        return HighlightGuideChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Caps the cells at four, whatever the list size.
        return items.size.coerceAtMost(4)
    }

    inner class HighlightGuideChildViewHolder(private val binding: ItemHighlightGuideChildBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightIconItem, position: Int) {
            Glide.with(binding.circleImage).load(item.url).into(binding.circleImage)
            // The last visible cell shows how many icons are hidden.
            if (items.size > 4 && position == 3) {
                // Example: with 7 icons, cells 0 to 3 are shown and cell 3 reports 7 - 4 = 3
                // hidden icons.
                val count = (items.size - 4)
                binding.tvCoverCount.text = binding.tvCoverCount.context.getString(R.string.highlight_child_count, count)
                binding.tvCoverCount.show()
            } else {
                // Hiding is needed because holders are recycled and may still show a count from an
                // earlier bind.
                binding.tvCoverCount.hide()
            }
        }
    }
}
