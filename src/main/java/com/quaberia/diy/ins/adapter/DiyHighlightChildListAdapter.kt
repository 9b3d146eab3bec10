/*
 * Shows highlight items as circular images in a RecyclerView and reports taps through onItemClick.
 * setData replaces the backing list and redraws every row, and binding loads each
 * HighlightIconItem's url into the row image with Glide.
 */
package com.quaberia.diy.ins.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.synovik.inputmethod.databinding.ItemHighlightChildViewBinding

class DiyHighlightChildListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Item>()

    var onItemClick: ((Item) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Item>) {
        // An empty list is ignored, so the previous items stay on screen and this method cannot
        // clear the adapter.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHighlightChildViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HighlightChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Items that are not HighlightIconItem get no image bound, but the click listener below is
        // still attached to their row.
        if (holder is HighlightChildViewHolder && item is HighlightIconItem) {
            holder.bind(item.url)
        }
        // The listener is set again on every bind and captures this position's item, so a recycled
        // row reports the item it now shows.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    inner class HighlightChildViewHolder(private val binding: ItemHighlightChildViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(url: String?) {
            if (url == null) return
            Glide.with(binding.circleImage).load(url).into(binding.circleImage)
        }
    }

}
