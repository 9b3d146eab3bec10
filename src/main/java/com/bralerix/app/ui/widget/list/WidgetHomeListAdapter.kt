/*
 * Supplies the rows of a grid of widget items. submitList replaces the whole backing list.
 * getItemViewType takes each item's own viewType, or the loading layout id. onCreateViewHolder
 * maps that type to a holder, and getItemSpanSize turns the same type into a column count. Taps
 * are handled inside each holder, which gets onItemClickListener when it is bound.
 */
package com.bralerix.app.ui.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemListener
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.bralerix.app.ui.widget.list.vh.WidgetBigGroup1x1Holder
import com.bralerix.app.ui.widget.list.vh.WidgetRect1x2Holder
import com.bralerix.app.ui.widget.list.vh.WidgetSmall1x1Holder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The lint warning is suppressed because submitList always refreshes everything with
 * notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class WidgetHomeListAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<Item> = ArrayList()

    /**
     * The listener is read only in onBindViewHolder, so it must be set before rows bind; rows that
     * are already bound keep the old one until they are bound again.
     */
    var onItemClickListener: ItemListener<ThemePackItem>? = null

    /**
     * Two items count as the same only by reference; their contents are compared with equals, and
     * only when both have the same model class.
     */
    class WidgetItemDiffCallBack : DiffUtil.ItemCallback<Item>() {

        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // item 引用值相同
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Any two loading items count as equal, and pairs of different or unknown classes fall
            // through to false.
            if (oldItem is LoadingItem && newItem is LoadingItem) return true
            if (oldItem is WidgetViewItem && newItem is WidgetViewItem) {
                return oldItem == newItem
            }
            if (oldItem is WidgetGroupViewItem && newItem is WidgetGroupViewItem) {
                return oldItem == newItem
            }
            return false
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item that is out of range or of an unknown class reaches the else branch, where
        // RecyclerView's default type 0 makes onCreateViewHolder choose SpaceViewHolder.
        val itemViewType = when (val item = items.getOrNull(position)) {
            is WidgetViewItem -> {
                item.viewType
            }

            is LoadingItem -> {
                // A layout resource id serves as the view type; onCreateViewHolder and
                // getItemSpanSize match the same id.
                R.layout.loading_font_item
            }

            is WidgetGroupViewItem -> {
                item.viewType
            }

            else -> {
                super.getItemViewType(position)
            }
        }
        return itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // The holder is chosen by its class, and `as?` passes null to bind when the item's class
        // does not match the holder.
        if (holder is FontLoadingViewHolder) {
            holder.bind(true)
        } else if (holder is WidgetSmall1x1Holder) {
            holder.bind(item as? WidgetViewItem, onItemClickListener)
        } else if (holder is WidgetRect1x2Holder) {
            holder.bind(item as? WidgetViewItem, onItemClickListener)
        } else if (holder is WidgetBigGroup1x1Holder) {
            holder.bind(item as? WidgetGroupViewItem, onItemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The literal types 1, 2 and 3 double as column spans in getItemSpanSize, so changing
            // one here changes that row's width.
            1 -> {
                WidgetSmall1x1Holder.create(inflater, parent)
            }

            2 -> {
                WidgetRect1x2Holder.create(inflater, parent)
            }

            3 -> {
                WidgetBigGroup1x1Holder.create(inflater, parent)
            }

            R.layout.loading_font_item -> {
                FontLoadingViewHolder.create(inflater, parent)
            }

            else -> {
                SpaceViewHolder.create(inflater, parent)
            }
        }

    fun submitList(list: List<Item>) {
        // The list's contents are copied into this adapter's own list, so later changes to the
        // caller's list do not reach the grid.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * With spanCount 3, a type-2 row takes 2 columns, a type-1 row takes 1, and the loading row
     * takes all 3.
     */
    fun getItemSpanSize(position: Int, spanCount: Int): Int {
        return when (val viewType = getItemViewType(position)) {
            R.layout.loading_font_item -> {
                spanCount
            }

            else -> {
                viewType
            }
        }
    }
}
