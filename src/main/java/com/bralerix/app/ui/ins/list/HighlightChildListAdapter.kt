/*
 * Shows at most seven highlight icons, then one trailing indicator row. setData replaces the whole
 * list, trims it and appends the indicator. onBindViewHolder loads icon images and sends taps on
 * every row, the indicator included, to onItemClick.
 */
package com.bralerix.app.ui.ins.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.details.select.SelectItem
import com.synovik.inputmethod.databinding.ItemHighlightChildIndicatorBinding
import com.synovik.inputmethod.databinding.ItemHighlightChildViewBinding

class HighlightChildListAdapter : RecyclerView.Adapter<ViewHolder>() {

    private val items = ArrayList<Item>()

    /**
     * The callback is read when a row is tapped, not when it is bound, so it can be set or changed
     * after data is loaded.
     */
    var onItemClick: ((item: Item) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a SelectItem gets the normal layout. This includes items that are
        // not HighlightIconItem, which are shown without any image load.
        return when (items[position]) {
            is SelectItem -> VIEW_TYPE_INDICATOR
            else -> VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HighlightChildViewHolder -> {
                if (item is HighlightIconItem) {
                    holder.bind(item.url)
                }
            }
        }

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_INDICATOR -> {
                val binding = ItemHighlightChildIndicatorBinding.inflate(inflater, parent, false)
                IndicatorChildViewHolder(binding)
            }
            else -> {
                val binding = ItemHighlightChildViewBinding.inflate(inflater, parent, false)
                HighlightChildViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An empty list is ignored and the current rows stay. Otherwise 10 items become the first 7
     * plus the indicator (8 rows), and 3 items become 4 rows. All old rows are reported removed
     * before the new ones are reported inserted.
     */
    fun setData(list: List<Item>) {
        if (list.isNotEmpty()) {
            val finalList = if (list.size > MAX_ITEM_COUNT) {
                list.subList(0, 7).toMutableList()
            } else {
                list.toMutableList()
            }
            finalList.add(SelectItem())
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(finalList)
            notifyItemRangeInserted(0, itemCount)
        }
    }

    inner class IndicatorChildViewHolder(binding: ItemHighlightChildIndicatorBinding) :
        ViewHolder(binding.root)

    inner class HighlightChildViewHolder(
        private val binding: ItemHighlightChildViewBinding
    ) : ViewHolder(binding.root) {

        /**
         * Glide loads the url into the circle image, tied to that view's lifecycle; a null url
         * starts no load.
         */
        fun bind(url: String?) {
            if (url == null) {
                return
            }

            Glide.with(binding.circleImage)
                .load(url)
                .into(binding.circleImage)
        }
    }


    companion object {

        private const val MAX_ITEM_COUNT = 7

        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_INDICATOR = 2
    }
}
