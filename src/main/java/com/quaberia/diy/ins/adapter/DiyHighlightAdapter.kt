/*
 * Backs a RecyclerView list of highlight groups with single selection and paged loading. Each
 * group row holds its own horizontal list of icons. Items live in one mutable list that ends with
 * a LoadingViewItem footer: submitList replaces the list, appendItems inserts later pages ahead of
 * a new footer, and showItemLoading or an empty page toggles the footer's hasShow flag. Selection
 * is the isSelect field on each HighlightItem and changes only through setSelect. Each group row
 * wires a nested DiyHighlightChildListAdapter so that a tap on the row or on any child icon
 * reports the same parent HighlightItem.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.ins.adapter.viewholder.CallaTixLoadMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ItemDiyHighlightBinding
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import util.SizeUtils

class DiyHighlightAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()
    /**
     * Each row captures this callback's current value when it is bound, so a new value reaches
     * only rows bound afterwards.
     */
    var onItemClick: ((HighlightItem) -> Unit)? = null

    /**
     * Clears each selected highlight and selects every one whose key equals selectItem.key, then
     * rebinds both sets. With row 1 selected and a match at row 4, rows 1 and 4 are notified. A
     * row in both sets is notified twice.
     */
    fun setSelect(selectItem: HighlightItem) {
        if (items.isEmpty()) return
        val oldIndexes = mutableListOf<Int>()
        val newIndexes = mutableListOf<Int>()
        items.forEachIndexed { index, any ->
            if (any !is HighlightItem) return@forEachIndexed
            if (any.isSelect) {
                oldIndexes.add(index)
                any.isSelect = false
            }
            if (selectItem.key == any.key) {
                newIndexes.add(index)
                any.isSelect = true
            }
        }
        oldIndexes.filter { it >= 0 }.forEach { notifyItemChanged(it) }
        newIndexes.filter { it >= 0 }.forEach { notifyItemChanged(it) }
    }

    /**
     * First selected highlight in list order, or null if none is selected.
     */
    fun getSelectItem(): HighlightItem? {
        return items.firstOrNull { it is HighlightItem && it.isSelect } as? HighlightItem
    }

    /**
     * An empty page only hides the footer spinner; no rows are added or removed.
     */
    fun appendItems(list: List<Item>) {
        if (list.isEmpty()) {
            hideItemLoading()
            return
        }
        // The load-more footer is re-added after the new page
        if (items.removeAll { it is LoadingViewItem }) {
            // With 8 highlights and a footer, removal leaves size 8, which is the footer's former
            // position.
            notifyItemRangeRemoved(items.size, 1)
        }
        val startPos = items.size
        items.addAll(list)
        items.add(LoadingViewItem(false))
        // Continuing that example, a page of 3 starts at 8 and inserts 4 rows, including the new
        // footer.
        notifyItemRangeInserted(startPos, list.size + 1)
    }

    /**
     * An empty list is ignored and leaves the current rows in place; otherwise everything is
     * replaced and rebound with notifyDataSetChanged.
     */
    fun submitList(list: List<Item>) {
        if (list.isEmpty()) return
        items.clear()
        items.addAll(list)
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    /**
     * Does nothing unless the last row is a hidden footer, so repeated calls notify at most once.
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
        return CallaTixLoadMoreViewHolder(binding, 128)
    }

    private fun createSelectViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectViewHolder {
        val binding = ItemDiyHighlightBinding.inflate(inflater, parent, false)
        return SelectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns layout ids as view types, which onCreateViewHolder matches; other item kinds fall
     * back to the spacer layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return when (item) {
            is LoadingViewItem -> R.layout.loading_ins_more
            is HighlightItem -> R.layout.item_diy_highlight
            else -> R.layout.space_item
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_diy_highlight -> {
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
        when {
            holder is SelectViewHolder && item is HighlightItem -> {
                // The callback is passed here as a value, which is why later changes to
                // onItemClick miss rows that are already bound.
                holder.bind(item, onItemClick)
            }

            holder is CallaTixLoadMoreViewHolder && item is LoadingViewItem -> {
                holder.bind(item)
            }

            else -> {}
        }
    }

    inner class SelectViewHolder(private val binding: ItemDiyHighlightBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each row keeps one child adapter for its lifetime; bind swaps that adapter's data
         * instead of creating a new one.
         */
        private val listAdapter = DiyHighlightChildListAdapter()

        init {
            binding.recyclerView.apply {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The decoration is added once in init, because adding it in bind would stack
                // extra margins on every rebind.
                setHasFixedSize(true)
                val itemSpacing = SizeUtils.dp2px(7)
                val endSpacing = SizeUtils.dp2px(4)
                // Two of the rects put twice the 7dp spacing on opposite sides with 4dp on the
                // other side, and the third uses 4dp on both sides.
                val itemDecoration = MarginRectItemDecoration(
                    Rect(itemSpacing * 2, 0, endSpacing, 0),
                    Rect(endSpacing, 0, itemSpacing * 2, 0),
                    Rect(endSpacing, 0, endSpacing, 0)
                )
                addItemDecoration(itemDecoration)
                adapter = listAdapter
            }
        }

        fun bind(item: HighlightItem, onItemClick: ((HighlightItem) -> Unit)? = null) {
            // A missing highlightContent or config list becomes an empty list, so the child
            // adapter always receives a list.
            val hlConfigs = item.highlightContent?.hlConfigs.orEmpty()
            listAdapter.setData(hlConfigs)
            // A tap on any child icon selects the whole highlight
            listAdapter.onItemClick = { _ ->
                onItemClick?.invoke(item)
            }
            binding.root.setOnClickListener {
                onItemClick?.invoke(item)
            }
            // Selection shows as the background view's selected state plus a visible check icon.
            binding.viewBg.isSelected = item.isSelect
            binding.ivSelect.isVisible = item.isSelect
        }
    }
}
