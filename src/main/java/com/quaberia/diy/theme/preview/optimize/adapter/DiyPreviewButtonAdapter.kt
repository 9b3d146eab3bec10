/*
 * Feeds a RecyclerView a seemingly endless strip of button styles: the count is Int.MAX_VALUE and
 * positions wrap onto items by modulo. Selection and loading are hasSelect and hasLoading flags
 * kept on each DiyButtonItem. The flag methods change those flags and then redraw the whole list.
 * getSelectButtonItem returns the first selected item. Nothing binds until setList has supplied a
 * non-empty list.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewButtonViewHolder
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem

class DiyPreviewButtonAdapter(val context: Context) : RecyclerView.Adapter<DiyPreviewButtonViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<Any>()
    var onItemClick: ((DiyButtonItem, Int) -> Unit)? = null

    fun getSelectButtonItem(): DiyButtonItem? {
        items.forEach { item ->
            if ((item is DiyButtonItem) && item.hasSelect) {
                return item
            }
        }
        return null
    }

    /**
     * Every button item that was loading goes back to unselected and not loading, for example
     * after a failed download.
     */
    fun closeAllLoadingItem() {
        items.forEach { any ->
            if ((any is DiyButtonItem) && any.hasLoading) {
                any.hasSelect = false
                any.hasLoading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Selects items with a matching key and clears all other selections and every loading flag.
     * With hasUpdate true, the default, the matched item's buttonInfo is replaced by info, even
     * when info is null.
     */
    fun selectItem(key: String, hasUpdate: Boolean = true, info: ButtonInfo?) {
        items.forEach { any ->
            if (any is DiyButtonItem) {
                if (any.hasSelect) {
                    any.hasSelect = false
                }

                if (any.key == key) {
                    any.hasSelect = true
                    if (hasUpdate)
                        any.buttonInfo = info
                }

                any.hasLoading = false
            }
        }

        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        // An empty list is ignored and the previous items remain.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Cancels any earlier loading item, then marks items sharing btnItem's key as loading but not
     * selected.
     */
    fun showDownloadLoading(btnItem: DiyButtonItem) {
        items.forEach { any ->
            if (any is DiyButtonItem) {
                if (any.hasLoading) {
                    any.hasSelect = false
                    any.hasLoading = false
                }

                if (any.key == btnItem.key) {
                    any.hasSelect = false
                    any.hasLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: DiyPreviewButtonViewHolder, position: Int) {
        if (items.isEmpty()) return
        // With 4 items, position 10 binds items[2].
        val realPos = getRealPos(position)

        val anyItem = items[realPos]
        if (anyItem is DiyButtonItem) {
            holder.bind(anyItem)
            // The listener gets the raw position, which can far exceed items.size.
            holder.itemView.setOnClickListener { onItemClick?.invoke(anyItem, position) }
        }
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    private fun getRealPos(position: Int): Int {
        // Divides by items.size, so it must only run after the empty check in onBindViewHolder.
        return position % items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewButtonViewHolder {
        return DiyPreviewButtonViewHolder
            .create(inflater, parent)
    }
}
