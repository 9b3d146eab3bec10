/*
 * Shows a mixed list of background titles, action entries, loading rows and background image
 * items, and tracks which image items are selected or downloading. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * passes the item to that holder and routes clicks to onItemClick. setList replaces the whole
 * list, while selectItem, showDownloadLoading and deselectAll change the hasSelect and hasLoading
 * flags of DiyBackgroundItem entries in place and then notify the affected rows.
 */
package com.quaberia.diy.theme.res.bg

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.vh.BgActionViewHolder
import com.quaberia.diy.theme.res.bg.vh.BgTitleViewHolder
import com.quaberia.diy.theme.res.bg.vh.BgViewHolder
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem

class BackgroundAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder must handle every value that getItemViewType can return.
     */
    companion object {
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_ACTION = 1
        const val VIEW_TYPE_IMAGE = 2
        const val VIEW_TYPE_LOADING = 3
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<Item> = ArrayList()

    var onItemClick: ((Item) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a title, action or loading item falls to VIEW_TYPE_IMAGE, so it
        // gets a BgViewHolder even if it is not a DiyBackgroundItem.
        return when (items[position]) {
            is BackgroundTitle -> VIEW_TYPE_TITLE
            is BackgroundActionItem -> VIEW_TYPE_ACTION
            is LoadingItem -> VIEW_TYPE_LOADING
            else -> VIEW_TYPE_IMAGE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setList is called again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> BgTitleViewHolder.create(inflater, parent)
            VIEW_TYPE_ACTION -> BgActionViewHolder.create(inflater, parent)
            VIEW_TYPE_LOADING -> FontLoadingViewHolder.create(parent)
            else -> BgViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is BgTitleViewHolder) {
            // as? hands null to bind when the item's class does not match the holder.
            holder.bind(item as? BackgroundTitle)
        } else if (holder is BgActionViewHolder) {
            holder.bind(item as? BackgroundActionItem)
        } else if (holder is BgViewHolder) {
            holder.bind(item as? DiyBackgroundItem)
        }
        // The listener is set again on every bind, so a recycled view reports the item now at its
        // position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getBackgroundList(): List<Any> {
        // Stays emptyList until the first DiyBackgroundItem is found, then becomes a new
        // ArrayList; the result holds only DiyBackgroundItem entries, in list order.
        var backgroundList: List<Any> = emptyList()
        items.forEach {
            if (it is DiyBackgroundItem) {
                if (backgroundList.isEmpty()) {
                    backgroundList = ArrayList()
                }
                (backgroundList as MutableList<Any>).add(it)
            }
        }
        return backgroundList
    }

    /**
     * With three items where the second matches url and hasLoading is false, all three get
     * hasLoading false and only the second becomes selected with imageLocalPath. The collected
     * positions are unused because the whole list is redrawn.
     */
    fun selectItem(imageLocalPath: String, url: String, hasLoading: Boolean) {
        val changPositions: MutableList<Int> = mutableListOf()
        val diyCreatorPositions: MutableList<Int> = mutableListOf()
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                if (item.hasSelect) {
                    changPositions.add(index)
                    item.hasSelect = false
                }
                if (item.diyContent.resourceURL == url) {
                    diyCreatorPositions.add(index)
                    item.hasSelect = true
                    item.imageLocalUri = imageLocalPath
                }
                item.hasLoading = hasLoading
            }
        }
        notifyDataSetChanged()
    }

    fun showDownloadLoading(bgItem: DiyBackgroundItem) {
        //选中样式可能有多个
        val changPositions: MutableList<Int> = mutableListOf()
        var diyCreatorPositions: MutableList<Int> = mutableListOf()

        // An item that is loading and also matches bgItem.key ends with hasLoading true, because
        // the key check runs second.
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                if (item.hasLoading) {
                    changPositions.add(index)
                    item.hasSelect = false
                    item.hasLoading = false
                }
                if (item.key == bgItem.key) {
                    diyCreatorPositions.add(index)
                    item.hasSelect = false
                    item.hasLoading = true
                }
            }
        }

        // Indices come from forEachIndexed, so none is negative; a row in both lists is notified
        // twice.
        changPositions.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }

        diyCreatorPositions.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    fun deselectAll() {
        //选中样式可能有多个
        val changPositions: MutableList<Int> = mutableListOf()
        // Only selected items are reset, so an item that is loading but not selected keeps
        // hasLoading.
        items.forEachIndexed { index, item ->
            if (item is DiyBackgroundItem) {
                if (item.hasSelect) {
                    changPositions.add(index)
                    item.hasSelect = false
                    item.hasLoading = false
                }
            }
        }
        changPositions.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    fun getSelectBackgroundItem(): DiyBackgroundItem? {
        // Returns the first selected item in list order, or null when none is selected.
        items.forEach {
            if (it is DiyBackgroundItem) {
                if (it.hasSelect) {
                    return it
                }
            }
        }
        return null
    }

}
