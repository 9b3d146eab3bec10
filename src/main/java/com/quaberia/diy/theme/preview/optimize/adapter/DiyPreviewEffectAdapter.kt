/*
 * Feeds a RecyclerView a seemingly endless strip of key-press effects: the count is Int.MAX_VALUE
 * and each position maps to an item by modulo. Selection and loading are hasSelect and hasLoading
 * flags kept on each ButtonEffectItem. The flag methods change these flags and then redraw the
 * whole list, and getSelectButtonItem returns the first selected item. The usual flow is that
 * showDownloadLoading marks an item as loading. Then either selectItem or closeAllLoadingItem
 * clears the loading flag. Binding does nothing until setList supplies a non-empty list.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewEffectViewHolder
import com.quaberia.diy.theme.res.effect.ButtonEffectItem

class DiyPreviewEffectAdapter(val context: Context) : RecyclerView.Adapter<DiyPreviewEffectViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<Any>()
    var onItemClick: ((ButtonEffectItem, Int) -> Unit)? = null

    /**
     * Every effect item that was loading goes back to unselected and not loading.
     */
    fun closeAllLoadingItem() {
        items.forEach { any ->
            if ((any is ButtonEffectItem) && any.hasLoading) {
                any.hasSelect = false
                any.hasLoading = false
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Scans in list order and returns the first selected effect, or null when none is selected.
     */
    fun getSelectButtonItem(): ButtonEffectItem? {
        items.forEach { item ->
            if ((item is ButtonEffectItem) && item.hasSelect) {
                return item
            }
        }
        return null
    }

    /**
     * Selects effects whose key matches, clears every other selection and all loading flags. If no
     * key matches, nothing stays selected.
     */
    fun selectItem(key: String) {
        val changedIndex = mutableListOf<Int>()
        val changedSelectedIndex = mutableListOf<Int>()
        items.forEachIndexed { index, any ->
            if (any is ButtonEffectItem) {
                if (any.hasSelect) {
                    changedIndex.add(index)
                    any.hasSelect = false
                }

                if (any.key == key) {
                    changedSelectedIndex.add(index)
                    any.hasSelect = true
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
        if (list.isNotEmpty()) {
            // The new list replaces the current items, then the list is redrawn. An empty list is
            // ignored.
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Cancels any earlier loading effect, then marks effects sharing btnItem's key as loading but
     * not selected.
     */
    fun showDownloadLoading(btnItem: ButtonEffectItem) {
        val changedIndex = mutableListOf<Int>()
        val changedSelectedIndex = mutableListOf<Int>()
        items.forEachIndexed { index, any ->
            if (any is ButtonEffectItem) {
                if (any.hasLoading) {
                    changedIndex.add(index)
                    any.hasSelect = false
                    any.hasLoading = false
                }

                if (any.key == btnItem.key) {
                    changedSelectedIndex.add(index)
                    any.hasSelect = false
                    any.hasLoading = true
                }
            }
        }
        if (items.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: DiyPreviewEffectViewHolder, position: Int) {
        if (items.isEmpty()) return
        // With 6 items, position 14 binds items[2].
        val realPos = getRealPos(position)

        val anyItem = items[realPos]
        if (anyItem is ButtonEffectItem) {
            holder.bind(anyItem)
            // The listener gets the raw position, not the index in items.
            holder.itemView.setOnClickListener { onItemClick?.invoke(anyItem, position) }
        }
    }

    override fun getItemCount(): Int {
        // Makes the strip scroll as if it had no end; getRealPos wraps positions back into items.
        return Int.MAX_VALUE
    }

    private fun getRealPos(position: Int): Int {
        // Divides by items.size, so it must only run after the empty check in onBindViewHolder.
        return position % items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewEffectViewHolder {
        return DiyPreviewEffectViewHolder
            .create(inflater, parent)
    }
}
