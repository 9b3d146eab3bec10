/*
 * Lists highlight options as circular images loaded with Glide, and marks selected ones with a
 * stroke and a check icon. setData replaces the list. Selection lives in each item's own
 * isSelected flag, which onItemChanged and selectItem update before redrawing the affected rows.
 * Clicks go to onItemClick, and while it is null a click does nothing.
 */
package com.bralerix.app.ui.ins.details.options

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemHighlightOptionBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HighlightOptionListAdapter(context: Context) :
    RecyclerView.Adapter<HighlightOptionListAdapter.OptionViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<HighlightOptionItem>()

    var onItemClick: ((HighlightOptionItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return create(inflater, parent)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val currentItem = items[position]
        holder.bind(currentItem)
        // The listener captures this item, so rebinding a recycled holder replaces it with a
        // listener for the new item.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(currentItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(list: List<HighlightOptionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the first item not yet selected, or null when the list is empty or every item is
     * selected.
     */
    fun findNextSelectItem(): HighlightOptionItem? {
        return items.find { !it.isSelected }
    }


    /**
     * Sets the flag on every item with this url, not just the first, then redraws only those rows.
     * An unknown url changes nothing.
     */
    fun onItemChanged(url: String, hasSelect: Boolean) {
        val listIndex = ArrayList<Int>()
        items.forEachIndexed { index, highlightOptionItem ->
            if(highlightOptionItem.url == url){
                highlightOptionItem.isSelected = hasSelect
                listIndex.add(index)
            }
        }
        listIndex.forEach {
            notifyItemChanged(it)
        }
    }


    /**
     * Returns null for an out-of-range position. An item that is already selected is returned
     * unchanged, without a redraw.
     */
    fun selectItem(position: Int): HighlightOptionItem?{
        return items.getOrNull(position)?.also {
            if(!it.isSelected)
                onItemChanged(it.url, true)
        }
    }


    private fun create(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): OptionViewHolder {
        val binding = ItemHighlightOptionBinding.inflate(
            inflater,
            parent,
            false
        )
        return OptionViewHolder(binding)
    }

    inner class OptionViewHolder(private val binding: ItemHighlightOptionBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HighlightOptionItem){
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)

            binding.bgCircle.setStrokeVisible(item.isSelected)
            binding.ivSelected.isVisible = item.isSelected
        }

    }

    companion object


}
