/*
 * Backs the widget detail list, which mixes widget cards and native ad slots in one mutable item
 * list. setList replaces the contents. Each entry's view type depends on whether it is a
 * NativeAdItem, and onCreateViewHolder builds the matching holder. Loading and unlock state live
 * on the WidgetItem objects themselves, so showItemLoading, closeAllItemLoading and
 * unlockItemByPosition change those fields and then redraw the whole list. An ad slot without an
 * ad reports its position to onAdAbsentListener when bound, and insertFeedAd later fills the first
 * slot.
 */
package com.bralerix.app.detail.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ads.cache.ViewAd

import valtara.adapter.ItemPositionListener

import com.kk.widget.model.Widget
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.widget.WidgetItem

import widget.adapter.WidgetSlotListener

@SuppressLint("NotifyDataSetChanged")
class WidgetListAdapter(
    context: Context,
    private val stateListener: WidgetSlotListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onAdAbsentListener: ItemPositionListener? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    fun closeAllItemLoading() {
        items.forEach {
            if (it is WidgetItem) it.loading = false
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is NativeAdItem) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_WIDGET
        }
    }

    fun getItemWidget(position: Int): Widget? {
        return (items.getOrNull(position) as? WidgetItem)?.widget
    }

    fun insertFeedAd(ad: ViewAd) {
        // Only the first NativeAdItem is considered. If there is no ad slot, or that slot already
        // holds an ad, the new ad is dropped. For example, with items [widget, slot with ad, empty
        // slot], the call does nothing.
        val index = items.indexOfFirst { it is NativeAdItem }.takeIf { it != -1 } ?: return
        val ad1 = (items.getOrNull(index) as? NativeAdItem)?.ad
        if (ad1 != null) return
        items[index] = NativeAdItem(ad)
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is WidgetItemViewHolder -> holder.bind(item as? WidgetItem, position)
            is WidgetAdViewHolder -> {
                val viewAd = (item as? NativeAdItem)?.ad
                holder.bind(viewAd)
                // This fires on every bind of an empty slot, so rebinding can report the same
                // position more than once.
                if (viewAd == null) {
                    onAdAbsentListener?.onPositionSelected(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            WidgetAdViewHolder.create(inflater, parent)
        } else {
            WidgetItemViewHolder.create(inflater, parent, stateListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun showItemLoading(position: Int) {
        // Leaves at most one item loading. A position of 2 sets item 2 to loading and clears every
        // other item. A position that is out of range or points at an ad slot clears all items.
        items.forEachIndexed { index, it ->
            if (it is WidgetItem) {
                it.loading = index == position
            }
        }
        notifyDataSetChanged()
    }

    fun unlockItemByPosition(position: Int) {
        val item = items.getOrNull(position) as? WidgetItem ?: return
        item.widget.unlocked = true
        items.asSequence()
            .filterIsInstance<WidgetItem>()
            .forEach { it.loading = false }
        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_WIDGET = 0
        const val VIEW_TYPE_AD = 1
    }
}
