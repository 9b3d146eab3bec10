/*
 * Backs a paged list of hashtag groups mixed with native ad slots and a trailing loading row.
 * submitList replaces the content and appendItems adds a page, and both end the list with a new
 * LoadingViewItem that showItemLoading later marks as shown. An ad slot bound without an ad asks
 * onAdListener for one by position, and updateFeedAd fills that slot. refreshStatus recomputes
 * lock state and empties ad slots for subscribers. Group colours come from the group's index with
 * ads skipped, so inserted ads do not shift the colours.
 */
package com.bralerix.app.ui.ins.hashtag.list

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.ui.ins.hashtag.vh.HashTagItemViewHolder
import com.bralerix.app.ui.ins.hashtag.vh.HashTagNativeAdViewHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

import valtara.adapter.ItemPositionListener
import valtara.hashtag.HashTagGroupListener
import ads.cache.ViewAd
import app.hashtag.HashTagRepository

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class InsHashTagListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onAdListener: ItemPositionListener? = null
    var onItemListener: HashTagGroupListener? = null
    private val items: MutableList<Any> = mutableListOf()

    // Position counted without the ad items placed up to it
    private fun getNoAdPos(position: Int): Int {
        var noAdPos = position
        // Counts ads from index 0 through position inclusive, clamped to the last index. For
        // example, [group, ad, group] at position 2 gives 1, and an empty list gives an empty
        // range.
        for (i in 0..position.coerceAtMost(items.size - 1)) {
            if (items[i] is NativeAdItem) {
                noAdPos--
            }
        }
        return noAdPos
    }

    fun appendItems(list: List<Any>) {
        // A loading row is only ever added as the last item, so after it is removed the new size
        // equals its old index. For example, 10 rows with a loader become 9, and row 9 is reported
        // as removed.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val start = items.size
        // An empty page adds nothing, so the loading row removed above does not come back.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(start, list.size + 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items.getOrNull(position)) {
            is LoadingViewItem -> {
                R.layout.loading_font_item
            }
            is HashTagItemGroup -> {
                R.layout.item_hashtag_view
            }
            is NativeAdItem -> {
                R.layout.item_theme_pack_ad
            }
            else -> {
                // Unknown items and out-of-range positions fall back to the space layout.
                R.layout.space_item
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is HashTagItemGroup) {
            val noAdPos = getNoAdPos(position)
            if (holder is HashTagItemViewHolder) {
                holder.bind(item, HashTagRepository.getColor(noAdPos))
            }
        } else if (item is NativeAdItem) {
            if (holder is HashTagNativeAdViewHolder) {
                holder.bind(item.ad)
            }
            // An empty slot asks the listener for an ad every time it is bound, until updateFeedAd
            // stores one.
            if (item.ad == null) {
                onAdListener?.onPositionSelected(position)
            }
        } else if (item is LoadingViewItem) {
            if (holder is FontLoadingViewHolder) {
                holder.bind(item.hasShow)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_hashtag_view -> {
                HashTagItemViewHolder.create(parent, onItemListener)
            }
            R.layout.item_theme_pack_ad -> {
                HashTagNativeAdViewHolder.createFromParent(parent)
            }
            R.layout.loading_font_item -> {
                FontLoadingViewHolder.create(parent)
            }
            else -> {
                SpaceViewHolder.create(parent)
            }
        }
    }

    fun refreshStatus(unlockedList: List<HashTagItemGroup>) {
        if (items.isEmpty()) return
        val isSubscribed = Subscribe2.isSubscribed()
        val refreshList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is NativeAdItem) {
                if (isSubscribed && item.ad != null) {
                    // A subscription turns any loaded ad into an empty slot, which is then
                    // rebound.
                    items[index] = NativeAdItem(null)
                    refreshList.add(index)
                }
            } else if (item is HashTagItemGroup) {
                // isLocked is compared directly with a value that is true for unlocked, subscribed
                // or lock-type-0 groups, and a null isLocked counts as false. A mismatch replaces
                // the group with a copy and queues a rebind.
                val isStatusLock = item.isLocked == true
                val isPackStatusLock =
                    unlockedList.indexOfFirst { it.key == item.key } >= 0 || isSubscribed || item.lock?.type == 0
                if (isStatusLock != isPackStatusLock) {
                    items[index] = HashTagItemGroup.copy(item, isPackStatusLock)
                    refreshList.add(index)
                }
            }
        }
        for (position in refreshList) {
            notifyItemChanged(position)
        }
    }

    fun showItemLoading() {
        // Acts only when the last row is a loading row that is not yet shown, so repeated calls
        // rebind it just once.
        val last = items.lastOrNull() as? LoadingViewItem ?: return
        if (last.hasShow) {
            return
        }
        last.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun submitList(list: List<Any>) {
        // An empty list is ignored, and the current rows stay in place.
        if (list.isNotEmpty()) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun updateFeedAd(position: Int, embeddedAd: ViewAd) {
        // Positions outside the current list are ignored.
        if (position in 0..items.lastIndex) {
            items[position] = NativeAdItem(embeddedAd)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size
}
