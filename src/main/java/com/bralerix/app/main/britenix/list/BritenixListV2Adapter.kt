/*
 * Shows a list of BritenixListItem entries in a RecyclerView, diffing each submitted list with
 * BritenixDiffCallback so view items keep their identity by key and loading entries match one
 * another. View type 2 gets a loading row, and every other type gets a BritenixResourceViewHolder.
 * Each BritenixResourceViewHolder is handed whatever listener setOnItemListener stored when it is
 * created, so the listener has to be set before holders are created. The category helpers scan the
 * current list to find where each category starts and what title and icon to show for a position.
 */
package com.bralerix.app.main.britenix.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.viewholder.BritenixResourceViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class BritenixListV2Adapter : ListAdapter<BritenixListItem, RecyclerView.ViewHolder>(BritenixDiffCallback()) {

    private var onItemListener: OnItemActionListener? = null

    /**
     * Returns an empty string for out-of-range positions, because getItem gives null there, and
     * for loading items; a view item with a null category also yields an empty string.
     */
    fun getCategoryTitle(position: Int): String {
        return getItem(position).let {
            if (it !is BritenixViewItem) return ""
            it.category.orEmpty()
        }
    }

    /**
     * Every view item gets the same heart drawable whatever its category; 0 means no icon, for
     * loading items or out-of-range positions.
     */
    fun getCategoryIcon(position: Int): Int {
        return getItem(position).let {
            if (it !is BritenixViewItem) return 0
            R.drawable.ic_heart_pink
        }
    }

    // first position of the given category in the current list, or -1
    fun getFirstPositionByCategoryId(category: String): Int {
        var index = 0
        for (item in currentList) {
            if (item is BritenixViewItem) {
                if (item.category == category) {
                    return index
                }
            }
            index++
        }
        return -1
    }

    /**
     * True at position 0 and wherever a view item's category differs from the previous view
     * item's: categories [A, A, B] give true, false, true. Two null categories count as equal, and
     * a loading item on either side gives false.
     */
    fun isCategoryFistItem(position: Int): Boolean {
        if (position < 0 || position >= itemCount) {
            return false
        }
        if (position == 0) {
            return true
        }
        val currentItem = getItem(position)
        val preItem = getItem(position - 1)
        if (currentItem is BritenixViewItem && preItem is BritenixViewItem) {
            return currentItem.category != preItem.category
        }
        return false
    }

    /**
     * Loading holders and any mismatched holder and item pair are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = getItem(position)
        if (holder is BritenixResourceViewHolder && listItem is BritenixViewItem) {
            holder.bindHolder(listItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 2 is the view type of the loading item
        if (viewType == 2) {
            return LoadingViewHolder.create(parent)
        }
        return BritenixResourceViewHolder.create(parent, onItemListener)
    }

    fun setOnItemListener(listener: OnItemActionListener) {
        onItemListener = listener
    }

    /**
     * Made public and bounds-checked so the helpers above can read position - 1 or any index and
     * get null instead of an exception.
     */
    public override fun getItem(position: Int): BritenixListItem? {
        if (position < 0 || position >= itemCount) {
            return null
        }
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to 3 only when the position is out of range.
        return getItem(position)?.viewType ?: 3
    }

    interface OnItemActionListener {
        fun onItemAction(actionType: Int, item: BritenixViewItem, position: Int)
    }

    companion object {
        const val ITEM_ACTION_DOWNLOAD = 1
        const val ITEM_ACTION_DELETE = 2
    }

    /**
     * Contents are compared with data-class equality, so a view item whose unlocked flag, category
     * or content list differs is rebound even when its key is unchanged; two view items with null
     * keys count as the same item.
     */
    private class BritenixDiffCallback : DiffUtil.ItemCallback<BritenixListItem>() {
        override fun areItemsTheSame(oldItem: BritenixListItem, newItem: BritenixListItem): Boolean {
            if (oldItem is LoadingItem) {
                return newItem is LoadingItem
            } else if (oldItem is BritenixViewItem) {
                return newItem is BritenixViewItem && newItem.key == oldItem.key
            }
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: BritenixListItem, newItem: BritenixListItem): Boolean {
            return oldItem == newItem
        }
    }
}
