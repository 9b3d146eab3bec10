/*
 * Backs a recycler list of button effect items, each drawn by DiyEffectViewHolder, and passes taps
 * to onItemClick. Selection and loading are kept as flags on the items themselves. Each method
 * changes those flags and then notifies the rows it touched.
 */
package com.quaberia.diy.theme.res.effect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.effect.vh.DiyEffectViewHolder

class DiyEffectAdapter(val context: Context) :
    RecyclerView.Adapter<DiyEffectViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<ButtonEffectItem> = mutableListOf()
    var onItemClick: ((item: ButtonEffectItem) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyEffectViewHolder {
        return DiyEffectViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(holder: DiyEffectViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the live backing list, so a later setList changes what the caller sees.
     */
    fun getList(): List<ButtonEffectItem> {
        return items
    }

    /**
     * Returns the first item with hasSelect set, or null when nothing is selected or the list is
     * empty.
     */
    fun getSelectButtonItem(): ButtonEffectItem? {
        for (item in items) {
            if (item.hasSelect) {
                return item
            }
        }
        return null
    }

    /**
     * Clears any previous selection and selects every item whose key matches, so duplicate keys
     * end up with several selected. It also clears all loading flags. A key with no match leaves
     * nothing selected.
     */
    fun selectItem(key: String) {
        val oldList = mutableListOf<Int>()
        val newList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasSelect) {
                oldList.add(index)
                item.hasSelect = false
            }
            if (item.key == key) {
                newList.add(index)
                item.hasSelect = true
            }
            item.hasLoading = false
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<ButtonEffectItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Moves the loading marker to the item with btnItem's key. Any item still loading loses both
     * flags, then the match is set to loading and unselected, and only those rows are redrawn. For
     * example, loading at index 2 and a tap on index 5 refreshes rows 2 and 5.
     */
    fun showDownloadLoading(btnItem: ButtonEffectItem) {
        // 关闭所有下载项
        val closeLoadingList = mutableListOf<Int>()
        val showLoadingList = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                closeLoadingList.add(index)
                item.hasSelect = false
                item.hasLoading = false
            }
            if (item.key == btnItem.key) {
                showLoadingList.add(index)
                item.hasSelect = false
                item.hasLoading = true
            }
        }
        closeLoadingList.forEach { idx ->
            if (idx >= 0) {
                notifyItemChanged(idx)
            }
        }
        showLoadingList.forEach { idx ->
            if (idx >= 0) {
                notifyItemChanged(idx)
            }
        }
    }

    /**
     * Drops loading and selection from each loading item and redraws only those rows; with none
     * loading, nothing is notified.
     */
    fun closeAllLoadingItem() {
        // 关闭所有下载项
        val closeLoadingList = mutableListOf<Int>()
        items.forEachIndexed { index, btnItem ->
            if (btnItem.hasLoading) {
                closeLoadingList.add(index)
                btnItem.hasSelect = false
                btnItem.hasLoading = false
            }
        }
        closeLoadingList.forEach { idx ->
            if (idx >= 0) {
                notifyItemChanged(idx)
            }
        }
    }
}
