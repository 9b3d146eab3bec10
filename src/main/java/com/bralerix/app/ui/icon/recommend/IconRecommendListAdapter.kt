/*
 * Backs a RecyclerView list of theme pack items that ends with a loading footer row, for loading
 * in pages. submitList replaces the whole list and appendItems adds a page, and both put a fresh
 * LoadingViewItem at the end, so a non-empty list keeps the footer as its last row.
 * showItemLoading then switches that footer on. View types are layout resource ids, so
 * getItemViewType and onCreateViewHolder must use the same ids, and any item that is not a footer
 * or ThemePackItem becomes a space row.
 */
package com.bralerix.app.ui.icon.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.IconRecommendListItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconRecommendListAdapter(
    context: Context,
    val clickListener: (item: ThemePackItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<Item> = mutableListOf()

    /**
     * An empty list is ignored and the current rows stay. Example: with 3 old rows and 5 new
     * items, rows 0 to 2 are removed, then 6 rows (5 items plus the footer) are inserted at 0.
     */
    fun submitList(list: List<Item>) {
        if (list.isNotEmpty()) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(0, itemCount)
        }
    }

    fun appendItems(list: List<Item>) {
        // removeAll returns true only if a footer was found; since the footer was the last row,
        // its old index equals the size after removal.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        val sizeBeforeUpdate = items.size
        // An empty page leaves the list without a footer, so a later showItemLoading does nothing.
        // Example: with 10 rows including the footer, appending 4 removes index 9, then inserts 5
        // rows at 9.
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            notifyItemRangeInserted(sizeBeforeUpdate, list.size + 1)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return when {
            item is LoadingViewItem -> R.layout.loading_font_item
            item is ThemePackItem -> R.layout.icon_recommend_list_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is ThemePackItem) {
            (holder as IconRecommendItemViewHolder).bind(item)
        } else if (item is LoadingViewItem) {
            (holder as? FontLoadingViewHolder)?.bind(item.hasShow)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.icon_recommend_list_item -> create(inflater, parent, clickListener)
            R.layout.loading_font_item -> FontLoadingViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }

    private fun create(
        inflater: LayoutInflater,
        parent: ViewGroup,
        clickListener: (item: ThemePackItem) -> Unit
    ): IconRecommendItemViewHolder {
        val binder = IconRecommendListItemBinding.inflate(inflater, parent, false)
        return IconRecommendItemViewHolder(binder, clickListener)
    }

    fun showItemLoading() {
        // Acts only when the last row is a footer that is not yet showing, so repeated calls do
        // not rebind it again.
        val loadingItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (loadingItem.hasShow) return
        loadingItem.hasShow = true
        notifyItemChanged(items.lastIndex)
    }
}
