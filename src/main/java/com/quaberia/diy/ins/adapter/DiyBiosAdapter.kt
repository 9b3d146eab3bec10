/*
 * Backs a RecyclerView list of bio entries with single selection and paged loading. One mutable
 * items list holds the bio rows followed by a trailing LoadingViewItem footer. submitList replaces
 * that list and appendItems adds later pages ahead of a new footer. showItemLoading, or an empty
 * appended page, flips the footer's hasShow flag. Selection is the selected field on each
 * BioListItem and changes only through setSelect; a row tap only reports the item through
 * onItemClick.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.ins.adapter.viewholder.CallaTixLoadMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.ui.ins.bio.BioListItem
import com.synovik.inputmethod.databinding.ItemDiyBiosBinding
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyBiosAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()
    /**
     * The row listener reads this property when the tap happens, not at bind time, so assigning it
     * after rows are bound still takes effect.
     */
    var onItemClick: ((BioListItem) -> Unit)? = null

    /**
     * Clears every selected bio and marks each bio whose content key matches, then rebinds the
     * rows it touched. With row 2 selected and the new key at row 5, rows 2 and 5 are notified. A
     * row that was already selected and matches is cleared, reselected and notified twice.
     */
    fun setSelect(selectItem: BioListItem) {
        if (items.isEmpty()) return
        val oldIndexes = mutableListOf<Int>()
        val newIndexes = mutableListOf<Int>()
        items.forEachIndexed { index, any ->
            if (any !is BioListItem) return@forEachIndexed
            if (any.selected) {
                oldIndexes.add(index)
                any.selected = false
            }
            if (selectItem.content.key == any.content.key) {
                newIndexes.add(index)
                any.selected = true
            }
        }
        oldIndexes.filter { it >= 0 }.forEach { notifyItemChanged(it) }
        newIndexes.filter { it >= 0 }.forEach { notifyItemChanged(it) }
    }

    /**
     * Returns the first selected bio in list order, or null when none is selected or only the
     * footer is present.
     */
    fun getSelectItem(): BioListItem? {
        return items.firstOrNull { it is BioListItem && it.selected } as? BioListItem
    }

    /**
     * An empty page means nothing more to load, so only the footer spinner is hidden and no rows
     * change.
     */
    fun appendItems(list: List<Item>) {
        if (list.isEmpty()) {
            hideItemLoading()
            return
        }
        // The load-more footer is re-added after the new page
        if (items.removeAll { it is LoadingViewItem }) {
            // When the footer was last, the size after removal equals its old index: 10 bios plus
            // a footer drop from size 11 to 10, and position 10 is reported removed.
            notifyItemRangeRemoved(items.size, 1)
        }
        val startPos = items.size
        items.addAll(list)
        items.add(LoadingViewItem(false))
        // Continuing that example, a page of 5 gives startPos 10 and an inserted range of 6 rows,
        // the page plus its new footer.
        notifyItemRangeInserted(startPos, list.size + 1)
    }

    /**
     * An empty list is ignored, so the rows shown before stay in place; otherwise the whole list
     * is replaced and fully rebound.
     */
    fun submitList(list: List<Item>) {
        if (list.isEmpty()) return
        items.clear()
        items.addAll(list)
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    /**
     * Acts only when the last row is a footer that is not yet shown, so repeated calls notify
     * once.
     */
    fun showItemLoading() {
        val lastItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (lastItem.hasShow) return
        lastItem.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    private fun hideItemLoading() {
        val lastItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (!lastItem.hasShow) return
        lastItem.hasShow = false
        notifyItemChanged(items.lastIndex)
    }

    private fun createLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup): CallaTixLoadMoreViewHolder {
        val binding = LoadingInsMoreBinding.inflate(inflater, parent, false)
        return CallaTixLoadMoreViewHolder(binding)
    }

    private fun createSelectViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectViewHolder {
        val binding = ItemDiyBiosBinding.inflate(inflater, parent, false)
        return SelectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Layout resource ids double as view types so onCreateViewHolder can map them straight back;
     * any other item kind gets the spacer layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return when (item) {
            is LoadingViewItem -> R.layout.loading_ins_more
            is BioListItem -> R.layout.item_diy_bios
            else -> R.layout.space_item
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_diy_bios -> {
                createSelectViewHolder(inflater, parent)
            }
            R.layout.loading_ins_more -> {
                createLoadingViewHolder(inflater, parent)
            }
            else -> SpaceViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items.getOrNull(position)
        // Binds only when the holder kind and the item kind agree; any other pairing is left
        // unbound.
        when {
            holder is SelectViewHolder && item is BioListItem -> {
                holder.bind(item)
                // Set on every bind so a recycled row reports the item it currently shows.
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }

            holder is CallaTixLoadMoreViewHolder && item is LoadingViewItem -> {
                holder.bind(item)
            }

            else -> {}
        }
    }

    inner class SelectViewHolder(private val binding: ItemDiyBiosBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BioListItem) {
            binding.tvContent.text = item.content.content ?: ""
            // The selected flag drives both the text view's selected state and the check icon's
            // visibility.
            binding.tvContent.isSelected = item.selected
            binding.ivSelect.isVisible = item.selected
        }
    }
}
