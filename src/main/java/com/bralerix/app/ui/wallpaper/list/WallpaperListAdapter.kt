/*
 * Feeds a RecyclerView a mixed list of wallpapers, story templates, a gallery pick tile, native ad
 * slots and a trailing loading row. When given a non-empty list, submitList replaces the content
 * and appendItems adds a page, and both end the list with a new LoadingViewItem(false) that
 * showItemLoading can switch on. Binding an ad slot that has no ad reports its position to
 * onAdListener. updateFeedAd puts an ad into a slot, and hideAllAds empties every slot again.
 */
package com.bralerix.app.ui.wallpaper.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemPositionListener
import ads.cache.ViewAd
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.main.theme.ThemePackNativeAdViewHolder
import com.bralerix.app.ui.ins.story.list.GalleryItem
import com.bralerix.app.ui.ins.story.list.InsStoryListAdapter
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.synovik.inputmethod.databinding.ItemInsStoryGalleryPickBinding

class WallpaperListAdapter(private val onItemClick: (Item) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These codes come from getItemViewType and are switched on in onCreateViewHolder.
         * OTHER_VIEW_TYPE covers unknown items and out-of-range positions, which get a spacer
         * holder.
         */
        const val OTHER_VIEW_TYPE = 0
        const val LOADING_VIEW_TYPE = 1
        const val NATIVE_AD_VIEW_TYPE = 2
        const val NORMAL_WALLPAPER_VIEW_TYPE = 3
        const val PUZZLE_WALLPAPER_VIEW_TYPE = 4
        const val GALLERY_PICK_VIEW_TYPE = 5
    }

    /**
     * Receives the position of each NativeAdItem that is bound without an ad.
     */
    var onAdListener: ItemPositionListener? = null

    private val items: ArrayList<Item> = arrayListOf()

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return when (item) {
            is LoadingViewItem -> LOADING_VIEW_TYPE
            is Wallpaper -> NORMAL_WALLPAPER_VIEW_TYPE
            is InsStoryTemplate ->  PUZZLE_WALLPAPER_VIEW_TYPE
            is GalleryItem -> GALLERY_PICK_VIEW_TYPE
            is NativeAdItem -> NATIVE_AD_VIEW_TYPE
            else -> OTHER_VIEW_TYPE
        }
    }

    fun hideAllAds() {
        // Positions are collected first and notified after the loop, so every slot is already
        // emptied when RecyclerView rebinds. For example, three ad slots give three change
        // notifications and no change in size, and each rebinding then calls onAdListener again.
        val positionList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is NativeAdItem) {
                items[index] = NativeAdItem(null)
                positionList.add(index)
            }
        }
        positionList.forEach {
            notifyItemChanged(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is Wallpaper){
            if(holder is WallpaperItemViewHolder){
                holder.bind(item)
            }
            // The listener is set on every bind, which replaces the one left by the previous item
            // on a recycled view.
            holder.itemView.setOnClickListener {
                onItemClick.invoke(item)
            }
        }else if(item is InsStoryTemplate){
            if(holder is WallpaperItemViewHolder){
                holder.bind(item)
            }
            holder.itemView.setOnClickListener {
                onItemClick.invoke(item)
            }
        }else if(item is GalleryItem){
            holder.itemView.setOnClickListener {
                onItemClick.invoke(item)
            }
        } else if (item is NativeAdItem) {
            val nativeAdViewHolder = (holder as? ThemePackNativeAdViewHolder)
            nativeAdViewHolder?.bind(item.ad)
            // No ad loaded for this slot yet: ask the listener to provide one
            if (item.ad == null) {
                onAdListener?.onPositionSelected(position)
            }
        } else if (item is LoadingViewItem) {
            (holder as? FontLoadingViewHolder)?.bind(item.hasShow)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType){
            LOADING_VIEW_TYPE -> FontLoadingViewHolder.create(parent)
            NORMAL_WALLPAPER_VIEW_TYPE -> WallpaperItemViewHolder.create(parent)
            // Story template and gallery pick holders are marked as not recyclable, so
            // RecyclerView does not reuse them for other positions.
            PUZZLE_WALLPAPER_VIEW_TYPE -> WallpaperItemViewHolder.create(parent).apply { this.setIsRecyclable(false) }
            GALLERY_PICK_VIEW_TYPE -> {
                val binding = ItemInsStoryGalleryPickBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return InsStoryListAdapter.GalleryPickViewHolder(binding).apply { this.setIsRecyclable(false) }
            }
            NATIVE_AD_VIEW_TYPE -> ThemePackNativeAdViewHolder.createFrom(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    fun showItemLoading() {
        // This only acts when the last row is a loading row, and hasShow makes repeated calls
        // notify just once.
        val model = items.lastOrNull() as? LoadingViewItem ?: return
        if (model.hasShow) return
        model.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            val oldSize = items.size
            items.clear()
            // Removal and insertion are sent as two notifications. Here itemCount is list.size +
            // 1, so 20 items give 21 inserted rows. An empty list leaves the current content
            // unchanged.
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun appendItems(list: List<Item>) {
        // removeAll drops every loading row but reports one removed row just past the remaining
        // items, which matches the single trailing row added here and in submitList. For example,
        // 21 rows become 20 with a removal at 20, and appending 10 items then inserts 11 rows at
        // 20.
        if (items.removeAll(LoadingViewItemPredicate)) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val position = items.size
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(position, list.size + 1)
        }
    }

    fun updateFeedAd(position: Int, embeddedAd: ViewAd) {
        // A position outside the current list is ignored. An in-range position is overwritten
        // whatever item it holds.
        if (position in 0..items.lastIndex) {
            items[position] = NativeAdItem(embeddedAd)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
