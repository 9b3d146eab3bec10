/*
 * Backs a looping banner pager. Subclasses create and bind holders, while this class owns the item
 * list and reports more adapter positions than items. It maps each adapter position back to a list
 * index through PageIndexHelper. Callers fill the list with setList or appendList, and binding
 * then reads the mapped item and tags the item view with it.
 */
package com.bralerix.app.view.banner.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import util.PageIndexHelper
import util.callback.TypedCallback

/**
 * A RecyclerView.Adapter for displaying banners.
 */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val bannerList: ArrayList<T> = arrayListOf()

    /**
     * Determines how many extra items are added to the item count for looping.
     * */
    var inCreaseCount = 2

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH
    abstract fun onBindHolder(holder: VH, data: T, position: Int, size: Int)
    var onBannerClickClickListener: TypedCallback<T>?
        get() = null
        set(listener) {}

    @SuppressLint("NotifyDataSetChanged")
    fun setList(itemList: List<T>) {
        bannerList.clear()
        bannerList.addAll(itemList)
        notifyDataSetChanged()
    }

    fun appendList(itemList: List<T>) {
        val size = bannerList.size
        bannerList.addAll(itemList)
        notifyItemRangeInserted(size, itemList.size)
    }

    val data: List<T>
        get() = bannerList

    fun getItem(position: Int): T {
        return bannerList[position]
    }

    val realCount: Int
        get() = bannerList.size

    fun getBannerRealPosition(position: Int): Int {
        // The flag passed is true only when inCreaseCount is exactly 2; any other value passes
        // false.
        return PageIndexHelper.getRealPosition(inCreaseCount == 2, position, realCount)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateHolder(parent, viewType)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = getBannerRealPosition(position)
        val data = bannerList[realPosition]
        // The tags are set before onBindHolder, so the subclass or any later reader of the item
        // view can fetch the bound item and its list index.
        holder.itemView.setTag(R.id.banner_data_key, data)
        holder.itemView.setTag(R.id.banner_pos_key, realPosition)
        // The viewHolder has been set tag data.
        onBindHolder(holder, bannerList[realPosition], realPosition, realCount)
        if (enableItemClick(data)) {
            holder.itemView.setOnClickListener { }
        }
    }

    /**
     * Check if the item is clickable.
     */
    open fun enableItemClick(data: T): Boolean = true

    override fun getItemCount(): Int {
        // With more than one item the count grows by inCreaseCount, so 3 items and the default 2
        // give 5; one or zero items get no extra positions.
        return if (realCount > 1) realCount + inCreaseCount else realCount
    }
}
