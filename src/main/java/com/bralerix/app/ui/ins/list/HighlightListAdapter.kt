/*
 * Backs a paged list of highlights and pack banners that ends with one loading row while pages
 * keep arriving. setData replaces everything and adds a fresh loading row. appendItems drops the
 * old loading row and adds the page plus a new loading row, or leaves none when the page is empty.
 * showItemLoading and hideItemLoading flip that last row's hasShow flag and rebind only that row.
 */
package com.bralerix.app.ui.ins.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.InsPackBannerItem
import com.bralerix.app.ui.ins.highlight.banner.InsPackBannerViewHolder
import com.bralerix.app.ui.ins.list.vh.HighlightItemViewHolder

import mix.ui.getHighlightDrawable

@SuppressLint("NotifyDataSetChanged")
class HighlightListAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = arrayListOf<Item>()

    /**
     * Both listeners are passed to holders when the holders are created. Set them before the list
     * gets rows, because holders made earlier keep the old value.
     */
    var onItemClickListener: ItemClickListener? = null
    var onInsPackClickListener: ((InsPackBannerItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // getOrNull makes an out-of-range position fall back to the highlight type instead of
        // throwing.
        return when (items.getOrNull(position)) {
            is LoadingViewItem -> VIEW_TYPE_LOADING
            is InsPackBannerItem -> VIEW_TYPE_STORY_BANNER
            else -> VIEW_TYPE_HIGHLIGHT
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HIGHLIGHT -> HighlightItemViewHolder.create(inflater, parent, onItemClickListener)
            VIEW_TYPE_LOADING -> FontLoadingViewHolder.create(inflater, parent)
            else -> InsPackBannerViewHolder.create(parent, onInsPackClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Pairs whose holder and item types do not match bind nothing.
        val item = items.getOrNull(position)
        when {
            holder is HighlightItemViewHolder && item is HighlightItem ->
                holder.bind(item, getHighlightDrawable(position))

            holder is InsPackBannerViewHolder && item is InsPackBannerItem ->
                holder.bind(item)

            holder is FontLoadingViewHolder && item is LoadingViewItem ->
                holder.bind(item.hasShow)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun appendItems(list: List<Item>) {
        // removeAll returns true only if a loading row was present. Since that row sits last, the
        // size after removal equals its old position. For example, 20 highlights plus the loading
        // row make 21 rows. Removing the loading row reports position 20, and a 10-item page is
        // then inserted at 20 as 11 rows.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }

        val startPos = items.size
        if (list.isNotEmpty()) {
            items.addAll(list)
            items.add(LoadingViewItem(false))
            // the new items plus the trailing loading item
            notifyItemRangeInserted(startPos, list.size + 1)
        }
    }

    fun setData(list: List<Item>) {
        val oldSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        items.add(LoadingViewItem(false))
        notifyItemRangeInserted(0, itemCount)
    }

    fun showItemLoading() {
        // This acts only when the last row is a loading row whose flag differs, so repeated calls
        // post no extra rebinds.
        val item = items.lastOrNull() as? LoadingViewItem ?: return
        if (item.hasShow) return
        item.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

    fun hideItemLoading() {
        val item = items.lastOrNull() as? LoadingViewItem ?: return
        if (!item.hasShow) return
        item.hasShow = false
        notifyItemChanged(items.lastIndex)
    }

    companion object {
        private const val VIEW_TYPE_HIGHLIGHT = 1
        private const val VIEW_TYPE_STORY_BANNER = 2
        private const val VIEW_TYPE_LOADING = 3
    }
}
