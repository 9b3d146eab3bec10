/*
 * Feeds a RecyclerView from a flat list of wrapped mix items, each carrying a view type that
 * getItemViewType passes on so onCreateViewHolder can pick the matching holder. onBindViewHolder
 * binds a holder only when its class matches the item's class. submitList replaces the content and
 * appendItems extends it, and both leave one loading item at the end, which showItemLoading later
 * makes visible. Native ad slots share the isShowFeedAd flag: new items take its current value,
 * and showOrHideFeedAd pushes changes to slots already in the list. An ad slot bound without an ad
 * reports its position to the listener, and updateFeedAd can then fill that slot.
 */
package com.bralerix.mix.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.cache.ViewAd
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.list.vh.MixAdViewHolder
import com.bralerix.mix.list.vh.MixZalleRioViewHolder
import com.bralerix.mix.list.vh.MixHighlightGroupViewHolder
import com.bralerix.mix.list.vh.MixHighlightViewHolder
import com.bralerix.mix.list.vh.MixIconGroupViewHolder
import com.bralerix.mix.list.vh.MixIconViewHolder
import com.bralerix.mix.list.vh.MixKeyboardViewHolder
import com.bralerix.mix.list.vh.MixThemePackViewHolder
import com.bralerix.mix.list.vh.MixWallpaperViewHolder
import mixitem.HighlightGroup
import mixitem.IconGroupItem
import mix.ui.getHighlightDrawable
import mix.ui.setDebouncedClickListener

class MixResourceListAdapter(private val onMixClickListener: MixListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list; every mutation below is followed by the matching notify call so the
     * RecyclerView stays in step with it.
     */
    private val items = ArrayList<MixResourceWrapperItem>()
    /**
     * Kept so that ad items added later through submitList, appendItems, hideAllAds or
     * updateFeedAd get the current visibility, not only the items present when showOrHideFeedAd
     * ran.
     */
    private var isShowFeedAd = true

    /**
     * View type 1 maps to FontLoadingViewHolder in onCreateViewHolder, and the item starts hidden.
     */
    private fun buildLoadingViewItem(): MixResourceWrapperItem =
        MixResourceWrapperItem(1, item = LoadingViewItem(false))

    /**
     * View type 2 maps to MixAdViewHolder in onCreateViewHolder.
     */
    private fun buildNativeAdViewItem(ad: ViewAd?): MixResourceWrapperItem =
        MixResourceWrapperItem(2, item = NativeAdItem(ad).apply { hasShow = isShowFeedAd })

    private fun updateFeedAdVisible(list: List<MixResourceWrapperItem>) =
        list.forEach {
            (it.item as? NativeAdItem)?.apply { hasShow = isShowFeedAd }
        }

    fun appendItems(list: List<MixResourceWrapperItem>) {
        // The old trailing loader is removed first, and after removal items.size equals its former
        // index: 10 items plus a loader at index 10 gives a removal notified at 10.
        if (items.removeAll { it.item is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val start = items.size
        // For an empty page the loader is removed and not added back, so showItemLoading then
        // finds no loader and does nothing.
        if (list.isNotEmpty()) {
            updateFeedAdVisible(list)
            items.addAll(list)
            items.add(buildLoadingViewItem())
            // the appended items plus the trailing loading item
            notifyItemRangeInserted(start, list.size + 1)
        }
    }

    /**
     * Returns keyboard items in list order whose sectionKey equals key, or an empty list if none
     * match.
     */
    fun getKeyboardList(key: String): List<KeyboardListItem> {
        return items.filter { it.item is KeyboardListItem && it.item.sectionKey == key }
            .map { it.item as KeyboardListItem }
    }

    fun hideAllAds() {
        val positionList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.item is NativeAdItem) {
                // The slot keeps its position but loses its ad, so binding it again reports the
                // position to onPositionSelected once more.
                items[index] = buildNativeAdViewItem(null)
                positionList.add(index)
            }
        }
        positionList.forEach { notifyItemChanged(it) }
    }

    /**
     * Any other pairing, including a position outside the list, leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wrapperItem = items.getOrNull(position)
        val item = wrapperItem?.item
        when {
            holder is MixZalleRioViewHolder && item is ZalleRioResourceItem ->
                holder.bind(item, position == itemCount - 1)

            holder is MixThemePackViewHolder && item is ThemePackItem -> holder.bind(item)
            holder is MixIconViewHolder && item is ThemePackItem -> holder.bind(item)
            holder is MixIconGroupViewHolder && item is IconGroupItem ->
                holder.bind(item, wrapperItem.layout)

            holder is MixWallpaperViewHolder && item is Wallpaper -> holder.bind(item)
            holder is MixHighlightViewHolder && item is HighlightItem ->
                holder.bind(item, getHighlightDrawable(position), wrapperItem.layout)

            holder is MixHighlightGroupViewHolder && item is HighlightGroup ->
                holder.bind(item, wrapperItem.layout)

            holder is MixKeyboardViewHolder && item is KeyboardListItem -> holder.bind(item)
            holder is MixAdViewHolder && item is NativeAdItem -> {
                holder.bind(item)
                // An empty slot hands its position to the listener, and updateFeedAd can later
                // fill that same index.
                if (item.ad == null) {
                    onMixClickListener.onPositionSelected(position)
                }
            }

            holder is FontLoadingViewHolder && item is LoadingViewItem -> {
                holder.bind(item.hasShow)
            }

            else -> {}
        }
    }

    /**
     * Unknown view types, including the 0 that getItemViewType returns for a missing item, get a
     * SpaceViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            16 -> MixIconGroupViewHolder.create(parent, onMixClickListener)
            1 -> FontLoadingViewHolder.create(parent)
            2 -> MixAdViewHolder.create(parent)
            3 -> MixZalleRioViewHolder.create(parent)
                .setDebouncedClickListener {
                    onMixClickListener.onViewClicked(it)
                }

            4 -> MixThemePackViewHolder.create(parent)
                .setDebouncedClickListener { onMixClickListener.onViewClicked(it) }

            5 -> MixIconViewHolder.create(parent).setDebouncedClickListener {
                onMixClickListener.onViewClicked(it)
            }

            6 -> MixWallpaperViewHolder.create(parent).setDebouncedClickListener {
                onMixClickListener.onViewClicked(it)
            }

            7 -> MixHighlightViewHolder.create(parent, onMixClickListener)
            8 -> MixKeyboardViewHolder.create(parent)
                .setDebouncedClickListener { onMixClickListener.onViewClicked(it) }

            9 -> MixHighlightGroupViewHolder.create(parent, onMixClickListener)
            else -> SpaceViewHolder.create(parent)
        }
    }

    fun showItemLoading() {
        val lastItem = items.lastOrNull()
        // Acts only when the last item is a hidden loader, so repeated calls notify at most once.
        val item = lastItem?.item as? LoadingViewItem ?: return
        if (item.hasShow) return
        item.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun showOrHideFeedAd(isShow: Boolean) {
        isShowFeedAd = isShow
        // The flag is still stored first, so items added later pick it up even when nothing is
        // shown yet.
        if (items.isEmpty()) return
        val positionList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.item is NativeAdItem) {
                item.item.hasShow = isShow
                positionList.add(index)
            }
        }
        positionList.forEach {
            notifyItemChanged(it)
        }
    }

    fun submitList(list: List<MixResourceWrapperItem>) {
        // An empty list is ignored and leaves the current content in place. Otherwise removal and
        // insertion are notified as two whole ranges: for example, 5 old items go out, then 8 new
        // items plus the loader, 9 in all, come in at 0.
        if (list.isNotEmpty()) {
            updateFeedAdVisible(list)
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(buildLoadingViewItem())
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun updateZalleRio() {
        val positionList = mutableListOf<Int>()
        // Sets each item's isAdded from whether its resource is in the returned list, and notifies
        // only the rows whose flag actually changed.
        val zalleRioIdList = LimitUnlockManager.getUnlockedCoolFonts()
        items.forEachIndexed { index, item ->
            if (item.item is ZalleRioResourceItem) {
                val zalleRioResource = item.item.resource
                val isAdded = zalleRioIdList.contains(zalleRioResource)
                if (zalleRioResource.isAdded != isAdded) {
                    zalleRioResource.isAdded = isAdded
                    positionList.add(index)
                }
            }
        }
        positionList.forEach { notifyItemChanged(it) }
    }

    fun updateFeedAd(position: Int, embeddedAd: ViewAd) {
        // Out-of-range positions are ignored, and the slot is rebuilt with the current
        // isShowFeedAd rather than changed in place.
        if (position !in 0..items.lastIndex) return
        items[position] = buildNativeAdViewItem(embeddedAd)
        notifyItemChanged(position)
    }

    fun getData(): List<MixResourceWrapperItem> {
        // Returns a new list, so callers cannot add to or remove from the backing list.
        return items.toList()
    }

    fun getItem(position: Int): MixResourceWrapperItem? = items.getOrNull(position)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position outside the list gives 0, which onCreateViewHolder turns into a spacer.
        val item = items.getOrNull(position)
        return item?.viewType ?: 0
    }

}
