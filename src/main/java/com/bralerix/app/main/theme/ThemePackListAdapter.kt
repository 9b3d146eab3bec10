/*
 * Shows a paged list of theme packs mixed with native ad slots, always ending in a loading row
 * while more pages may follow. submitList replaces the whole list, and appendItems adds a page by
 * swapping the old loading row for the new items plus a fresh one. Ad slots that have no ad are
 * reported through onAdListener when bound, and updateFeedAd later fills the slot at that
 * position. Layout resource ids double as view types, so getItemViewType and onCreateViewHolder
 * must stay in step.
 */
package com.bralerix.app.main.theme

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemPositionListener
import app.util.bindClick
import ads.cache.ViewAd
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class ThemePackListAdapter(private val onItemClick: (itemData: ThemePackItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row, including the trailing LoadingViewItem that the paging methods
     * depend on.
     */
    private val items = arrayListOf<Item>()
    var onAdListener: ItemPositionListener? = null

    /**
     * An empty list is ignored, so the current rows stay on screen.
     */
    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // Inserts list.size + 1 rows, the extra one being the new loading trailer.
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun appendItems(list: List<Item>) {
        // After removal the old trailer's index equals the new size, so with 10 items plus a
        // trailer, row 10 is reported removed.
        if (items.removeAll { it is LoadingViewItem }) {
            val size = items.size
            notifyItemRangeRemoved(size, 1)
        }
        val startIndex = items.size
        // An empty page leaves no trailer, so showItemLoading has nothing to show from then on.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // Continuing the example, 6 new items give an insert of 7 rows at index 10, for 17
            // rows in all.
            notifyItemRangeInserted(startIndex, list.size + 1)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull makes an out-of-range position fall through to the spacer layout.
        return when (items.getOrNull(position)) {
            is ThemePackItem -> R.layout.theme_list_item
            is NativeAdItem -> R.layout.item_theme_pack_ad
            is LoadingViewItem -> R.layout.loading_font_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items.getOrNull(position)) {
            is ThemePackItem -> {
                (holder as ThemePackItemViewHolder).bind(item)
                holder.itemView.bindClick(300) {
                    onItemClick.invoke(item)
                }
            }

            is NativeAdItem -> {
                (holder as? ThemePackNativeAdViewHolder)?.bind(item.ad)
                // An empty slot asks the listener to fetch an ad for this position. This happens
                // on every bind, including rebinding after hideAllAds.
                if (item.ad == null) {
                    onAdListener?.onPositionSelected(position)
                }
            }

            is LoadingViewItem -> {
                (holder as? FontLoadingViewHolder)?.bind(item.hasShow)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.theme_list_item -> {
                ThemePackItemViewHolder.create(parent)
            }

            R.layout.item_theme_pack_ad -> {
                ThemePackNativeAdViewHolder.createFrom(parent)
            }

            R.layout.loading_font_item -> {
                FontLoadingViewHolder.create(parent)
            }

            else -> {
                SpaceViewHolder.create(parent)
            }
        }
    }

    /**
     * Only acts when the last row is a loading item that is not yet shown, so repeated calls cause
     * at most one change.
     */
    fun showItemLoading() {
        (items.lastOrNull() as? LoadingViewItem)?.let { item ->
            if (!item.hasShow) {
                item.hasShow = true
                notifyItemChanged(items.lastIndex)
            }
        }
    }


    /**
     * Positions outside the list are dropped; otherwise the row at that index is replaced,
     * whatever it held.
     */
    fun updateFeedAd(position: Int, embeddedAd: ViewAd) {
        if (position in 0..items.lastIndex) {
            items[position] = NativeAdItem(embeddedAd)
            notifyItemChanged(position)
        }
    }

    /**
     * Indexes are collected while replacing ad rows and then reported as changes, leaving their
     * slots empty.
     */
    fun hideAllAds() {
        val indexes = arrayListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item is NativeAdItem) {
                items[index] = NativeAdItem(null)
                indexes.add(index)
            }
        }
        indexes.forEach {
            notifyItemChanged(it)
        }
    }
}
