/*
 * Holds the button items shown in a RecyclerView and keeps the selected and loading state on the
 * items themselves. Callers replace the data with setList. They then mark an item as loading with
 * showDownloadLoading, choose it with selectItem, or clear all loading rows with
 * closeAllLoadingItem. The list getter returns the backing mutable list itself, so changes made
 * through it are not announced to the RecyclerView. Clicks are passed to onItemClick with the item
 * bound at that position.
 */
package com.quaberia.diy.theme.res.button

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.vh.DiyButtonViewHolder

class DiyButtonAdapter(val context: Context) : RecyclerView.Adapter<DiyButtonViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<DiyButtonItem>()

    val list
        get() = items

    var onItemClick: ((item: DiyButtonItem) -> Unit)? = null

    /**
     * Every loading item is reset to neither selected nor loading, and only those rows are
     * redrawn. For example, if rows 1 and 4 were loading, notifyItemChanged runs for 1 and 4 only.
     */
    fun closeAllLoadingItem() {
        val loadingList = mutableListOf<Int>()
        items.forEachIndexed { index, diyButtonItem ->
            if (diyButtonItem.hasLoading) {
                loadingList.add(index)
                diyButtonItem.hasSelect = false
                diyButtonItem.hasLoading = false
            }
        }
        loadingList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Returns the first selected item in list order. It returns null when nothing is selected or
     * the list is empty.
     */
    fun getSelectButtonItem(): DiyButtonItem? {
        items.forEach {
            if (it.hasSelect) {
                return it
            }
        }
        return null
    }

    /**
     * Clears every earlier selection and all loading flags, then selects each item whose key
     * matches. If several items share the key, all of them end up selected, and if no key matches,
     * nothing stays selected. buttonInfo is overwritten only when hasUpdate is true, even when
     * info is null. Every row is then redrawn.
     */
    fun selectItem(key: String, hasUpdate: Boolean = true, info: ButtonInfo?) {
        val select = mutableListOf<Int>()
        val selectItem = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            //先清除之前选中的
            if (item.hasSelect) {
                select.add(index)
                item.hasSelect = false
            }
            //再选中新的
            if (item.key == key) {
                selectItem.add(index)
                item.hasSelect = true
                if (hasUpdate) {
                    item.buttonInfo = info
                }
            }
            item.hasLoading = false
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiyButtonItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matching is done by key, so a btnItem from another list still finds its row here. The target
     * row shows loading and is unselected, and only the rows that were loading plus the target
     * rows are redrawn.
     */
    fun showDownloadLoading(btnItem: DiyButtonItem) {
        val loading = mutableListOf<Int>()
        val selectItem = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            //先清除之前加载中的
            if (item.hasLoading) {
                loading.add(index)
                item.hasSelect = false
                item.hasLoading = false
            }
            //再让目标项显示加载中
            if (item.key == btnItem.key) {
                selectItem.add(index)
                item.hasSelect = false
                item.hasLoading = true
            }
        }
        loading.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        selectItem.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    override fun onBindViewHolder(holder: DiyButtonViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is replaced on every bind and captures the item at this position at bind
        // time.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyButtonViewHolder {
        return DiyButtonViewHolder.create(inflater, parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
