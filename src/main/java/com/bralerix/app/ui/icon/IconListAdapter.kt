/*
 * Feeds a paged list of theme pack items, native ads and a trailing loading row into a
 * RecyclerView. submitList replaces the content and appendItems adds each further page, and both
 * put a LoadingViewItem at the end. showItemLoading flips that row's flag and rebinds it.
 * getItemViewType maps each item class to a layout id, and onCreateViewHolder switches on the same
 * id to build the matching holder, falling back to a spacer for anything else.
 */
package com.bralerix.app.ui.icon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackNativeAdViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconListAdapter(context: Context, val clickListener: (item: ThemePackItem) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Item>()
    private val inflater = LayoutInflater.from(context)

    /**
     * An empty list is ignored, so the rows already shown stay instead of being cleared.
     */
    fun submitList(list: List<Item>) {
        if (list.any()) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(LoadingViewItem(hasShow = false))
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun appendItems(list: List<Item>) {
        // Drop the trailing loading item before appending the next page.
        val isLoading = items.removeAll { it is LoadingViewItem }
        // removeAll returns true if anything was removed, and the notification covers one row, at
        // the index now equal to the shortened list's size.
        if (isLoading) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val start = items.size
        // An empty page puts no loading row back, so showItemLoading later finds nothing to show.
        // Example: 10 rows plus the loader and a page of 5 gives the loader removed at 10, then 6
        // rows inserted from 10.
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(hasShow = false))
            notifyItemRangeInserted(start, list.size + 1)
        }
    }

    fun showItemLoading() {
        val loadingItem = items.lastOrNull()
        if (loadingItem !is LoadingViewItem) {
            return
        }

        // Because of the flag, the loading row is rebound only once, however often this is called.
        if (loadingItem.hasShow) {
            return
        }

        loadingItem.hasShow = true

        notifyItemChanged(items.lastIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.theme_list_item -> {
                IconItemViewHolder.create(inflater, parent, clickListener)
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is ThemePackItem) {
            (holder as IconItemViewHolder).bind(item)
            holder.itemView.setOnClickListener {

            }
        } else if (item is NativeAdItem) {
            (holder as? ThemePackNativeAdViewHolder)?.bind(item.ad)
            item.ad
        } else if (item is LoadingViewItem) {
            (holder as? FontLoadingViewHolder)?.bind(item.hasShow)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(position)) {
            is LoadingViewItem -> R.layout.loading_font_item
            is ThemePackItem -> R.layout.theme_list_item
            is NativeAdItem -> R.layout.item_theme_pack_ad
            else -> R.layout.space_item
        }
    }

    override fun getItemCount(): Int = items.size
}
