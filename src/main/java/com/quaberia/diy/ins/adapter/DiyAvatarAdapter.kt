/*
 * Feeds a RecyclerView with a mixed list where avatar items get an image cell, a trailing
 * LoadingViewItem gets a loading footer and any other Item gets a spacer. submitList replaces the
 * data and appendItems adds pages, and both keep the footer as the last element. showItemLoading
 * and hideItemLoading flip the footer's hasShow flag and rebind only that row. setSelect keeps the
 * isSelect flags in step and refreshes just the rows that changed, while clicks on avatar cells go
 * to onItemClick.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.viewholder.CallaTixLoadMoreViewHolder
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.synovik.inputmethod.databinding.ItemDiyAvatarBinding
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyAvatarAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()
    /**
     * Receives the avatar item bound to the clicked cell; while null, clicks do nothing.
     */
    var onItemClick: ((CallaTixAvatarItem) -> Unit)? = null

    /**
     * Layout resource ids double as view types so onCreateViewHolder can map them back; an
     * out-of-range position falls through to the spacer type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.getOrNull(position) is LoadingViewItem) {
            R.layout.loading_ins_more
        } else if (items.getOrNull(position) is CallaTixAvatarItem) {
            R.layout.item_diy_avatar
        } else {
            R.layout.space_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.loading_ins_more -> createLoadingViewHolder(inflater, parent)
            R.layout.item_diy_avatar -> createSelectViewHolder(inflater, parent)
            else -> SpaceViewHolder.create(inflater, parent)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is SelectViewHolder && item is CallaTixAvatarItem) {
            holder.bind(item)
            // The listener is replaced on every bind, so it always captures the item currently
            // shown at this position.
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        } else if (holder is CallaTixLoadMoreViewHolder && item is LoadingViewItem) {
            holder.bind(item)
        }
    }

    private fun createLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup): CallaTixLoadMoreViewHolder {
        return CallaTixLoadMoreViewHolder(LoadingInsMoreBinding.inflate(inflater, parent, false))
    }

    private fun createSelectViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectViewHolder {
        return SelectViewHolder(ItemDiyAvatarBinding.inflate(inflater, parent, false))
    }

    /**
     * Clears every selected avatar, then selects each one whose key matches, and notifies only
     * those rows. Example: A selected at 0 and B at 1, then select B: A is cleared and position 0
     * notified, then B set and position 1 notified. Selecting the already selected A puts index 0
     * in both lists, so it is notified twice and ends selected.
     */
    fun setSelect(selectItem: CallaTixAvatarItem) {
        if (items.isEmpty()) return
        val pendingNotifyPositions = mutableListOf<Int>()
        val pendingNotifyPositions2 = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item !is CallaTixAvatarItem) return@forEachIndexed
            if (item.isSelect) {
                pendingNotifyPositions.add(index)
                item.isSelect = false
            }
            if (selectItem.key == item.key) {
                pendingNotifyPositions2.add(index)
                item.isSelect = true
            }
        }
        pendingNotifyPositions.filter { it >= 0 }.forEach { notifyItemChanged(it) }
        pendingNotifyPositions2.filter { it >= 0 }.forEach { notifyItemChanged(it) }
    }

    /**
     * first throws NoSuchElementException when no avatar is selected or the list is empty, so
     * callers get a result only when a selection exists.
     */
    fun getSelectItem() = items.first { it is CallaTixAvatarItem && it.isSelect } as? CallaTixAvatarItem

    fun submitList(list: List<Item>) {
        // An empty list leaves the current items untouched; otherwise everything is replaced and a
        // hidden footer is added at the end.
        if (list.isEmpty()) {
            return
        }
        items.clear()
        items.addAll(list)
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun appendItems(list: List<Item>) {
        if (list.isEmpty()) {
            // An empty page only hides the footer spinner; the footer row itself stays.
            hideItemLoading()
        } else {
            if (items.removeAll {
                    it is LoadingViewItem
                }) {
                // After the removal items.size equals the old footer index: with 5 items including
                // the footer, size drops to 4 and position 4 is reported removed.
                notifyItemRangeRemoved(items.size, 1)
            }
            val originSize = items.size
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // Continuing the example, originSize is 4 and a page of 3 inserts 4 rows at position
            // 4, three items plus the new footer.
            notifyItemRangeInserted(originSize, list.size + 1)
        }
    }

    fun showItemLoading() {
        // This does nothing unless the last item is the footer, and the hasShow check skips a
        // rebind when the spinner is already showing.
        val loadingItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (loadingItem.hasShow) {
            return
        }
        loadingItem.hasShow = true
        notifyItemChanged(items.size - 1)
    }

    private fun hideItemLoading() {
        val loadingItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (!loadingItem.hasShow) {
            return
        }
        loadingItem.hasShow = false
        notifyItemChanged(items.size - 1)
    }

    inner class SelectViewHolder(private val binding: ItemDiyAvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CallaTixAvatarItem) {
            Glide.with(binding.ivAvatar)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.ivAvatar)
            // The background's selected state and the check icon both follow isSelect, which
            // setSelect changes before it notifies.
            binding.viewBg.isSelected = item.isSelect
            binding.ivSelect.isVisible = item.isSelect
        }
    }
}
