/*
 * A RecyclerView adapter that shows sticker colors as circles and keeps a single selection.
 * setData replaces the list and selects one position; a click calls selectItem, which makes an
 * unselected item the only selected one and fires onItemClick. The selection lives in each item's
 * hasSelect field, and the selectItem property reads it back from the list. The adapter holds
 * references to the caller's item objects, so flag changes are visible to the caller.
 */
package com.bralerix.app.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.ItemStickerColorBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

@SuppressLint("NotifyDataSetChanged")
class StickerColorListAdapter(
    context: Context,
) : RecyclerView.Adapter<StickerColorListAdapter.StickerColorViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<StickerColorItem>()
    var onItemClick: ((item: StickerColorItem) -> Unit)? = null

    /**
     * Sets every item whose key equals newItemKey, clears all others, and refreshes only the rows
     * it touched. Example: keys a, b, c with b selected; onItemChanged("c", true) clears b, sets
     * c, and notifies rows 1 and 2. Equal keys all match, and a null key matches other null keys.
     */
    private fun onItemChanged(newItemKey: String?, newHasSelect: Boolean) {
        val needChangeIndex: MutableList<Int> = ArrayList()
        items.forEachIndexed { index, item ->
            when (item.key) {
                newItemKey -> {
                    item.hasSelect = newHasSelect
                    needChangeIndex.add(index)
                
            }
                else -> {
                    if (item.hasSelect) {
                        item.hasSelect = false
                        needChangeIndex.add(index)
                    }
                }
            }
        }
        needChangeIndex.forEach { notifyItemChanged(it) }
    }

    /**
     * An out-of-range position returns null. Clicking an already selected item only returns it, so
     * onItemClick fires only on a change. firstClick false selects without the callback.
     */
    private fun selectItem(position: Int, firstClick: Boolean = true): StickerColorItem? {
        val item = items.getOrNull(position) ?: return null
        if (!item.hasSelect) {
            onItemChanged(item.key, true)
            if (firstClick) onItemClick?.invoke(item)
        }
        return item
    }

    val selectItem: StickerColorItem?
        get() = items.find { it.hasSelect }

    /**
     * Only the first row with a matching key is refreshed.
     */
    fun notifyItemChanged(item: StickerColorItem) {
        items.forEachIndexed { index, it ->
            if (it.key == item.key) {
                notifyItemChanged(index)
                return
            }
        }
    }

    fun setData(
        list: List<StickerColorItem>,
        selectPos: Int = 0,
        firstClick: Boolean = true
    ) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        // Selects position 0 by default; an empty list leaves nothing selected.
        selectItem(selectPos, firstClick)
    }

    fun unlockAllItem() {
        items.forEach { it.unlocked = true }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerColorViewHolder {
        return create(inflater, parent)
    }

    private fun create(inflater: LayoutInflater, parent: ViewGroup?): StickerColorViewHolder {
        return StickerColorViewHolder(
            ItemStickerColorBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: StickerColorViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            selectItem(position)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class StickerColorViewHolder(
        private val binding: ItemStickerColorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StickerColorItem) {
            item.resourceURL?.let { url ->
                if (!url.isBlank()) {
                    // Loads only a non-null, non-blank URL, showing the placeholder color until
                    // the image arrives.
                    Glide.with(binding.circleImage)
                        .load(item.resourceURL)
                        .placeholder(R.color.placeholder_color)
                        .into(binding.circleImage)
                }
            }

            item.color?.let { color ->
                if (!color.isBlank()) {
                    // Color.parseColor throws IllegalArgumentException for an unknown color
                    // string; runCatching drops it and leaves the filter as it was.
                    runCatching {
                        binding.circleImage.setColorFilter(Color.parseColor(item.color))
                    }
                }
            }

            binding.ivLock.setVisible(false)
            // The ring's selected state and the check icon both follow hasSelect.
            binding.bgCircle.isSelected = item.hasSelect
            binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        }
    }
}
