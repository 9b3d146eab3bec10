/*
 * Feeds a RecyclerView a seemingly endless strip of background items: the count is Int.MAX_VALUE
 * and each position maps to an item by modulo, so each item shows at many positions. Selection and
 * loading state live as hasSelect and hasLoading flags on the items themselves. The mutating
 * methods change those flags and redraw the whole list, while getSelectBackgroundItem returns the
 * first selected item. Until setList supplies a non-empty list, binding does nothing.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewBgViewHolder
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem

class DiyPreviewBackgroundAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Holds any type, but only DiyBackgroundItem entries are bound, changed or clickable.
     */
    private val items = mutableListOf<Any>()
    /**
     * Receives the item and the raw adapter position, not its index in items.
     */
    var onItemClick: ((DiyBackgroundItem, Int) -> Unit)? = null

    /**
     * Clears selection and loading on selected items and refreshes the whole list when any
     * item changed, since each item appears at many positions.
     */
    fun deselectAll() {
        var changed = false
        items.forEach { any ->
            if (any is DiyBackgroundItem && any.hasSelect) {
                changed = true
                any.hasSelect = false
                any.hasLoading = false
            }
        }

        if (changed) {
            notifyDataSetChanged()
        }
    }

    fun getSelectBackgroundItem(): DiyBackgroundItem? {
        items.forEach { item ->
            if ((item is DiyBackgroundItem) && item.hasSelect) {
                return item
            }
        }
        return null
    }

    /**
     * Selects every item whose resourceURL equals url and stores imageLocalPath on it, clearing
     * all other selections. hasLoading is set to the given value on every background item, not
     * only the matched ones. If no url matches, no item stays selected.
     */
    fun selectItem(imageLocalPath: String, url: String, hasLoading: Boolean) {
        items.forEach { any ->
            if (any is DiyBackgroundItem) {
                if (any.hasSelect) {
                    any.hasSelect = false
                }

                if (any.diyContent.resourceURL == url) {
                    any.hasSelect = true
                    any.imageLocalUri = imageLocalPath
                }

                any.hasLoading = hasLoading
            }
        }

        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    fun setList(list: List<Any>) {
        // An empty list is ignored and the previous items remain.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Clears any item that was loading, together with its selection, then marks items sharing
     * bgItem's key as loading and unselected.
     */
    fun showDownloadLoading(bgItem: DiyBackgroundItem) {
        items.forEach { any ->
            if (any is DiyBackgroundItem) {
                if (any.hasLoading) {
                    any.hasSelect = false
                    any.hasLoading = false
                }

                if (any.key == bgItem.key) {
                    any.hasSelect = false
                    any.hasLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items.isEmpty()) return
        // With 5 items, position 12 binds items[2].
        val realPos = getRealPos(position)

        val anyItem = items[realPos]
        if (anyItem is DiyBackgroundItem) {
            when (holder) {
                is DiyPreviewBgViewHolder -> {
                    holder.bind(anyItem)
                }
            }
            holder.itemView.setOnClickListener { onItemClick?.invoke(anyItem, position) }
        }
    }

    override fun getItemCount(): Int {
        // Makes the list scroll as if it had no end; getRealPos wraps each position back into
        // items.
        return Int.MAX_VALUE
    }

    private fun getRealPos(position: Int): Int {
        // Divides by items.size, so it must only run after the empty check in onBindViewHolder.
        return position % items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DiyPreviewBgViewHolder
            .create(inflater, parent)
    }
}
