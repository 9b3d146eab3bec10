/*
 * Shows text-art and quote items as a RecyclerView list and reports row clicks to a listener.
 * setList swaps in a new list and redraws all rows. onCreateViewHolder hands the listener to each
 * item holder, and onBindViewHolder gives each holder its item and position.
 */
package com.bralerix.app.detail.britenix.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.detail.britenix.BriteNixItemStateListener
import com.bralerix.app.detail.britenix.adapter.vh.KaoMjiFakeViewHolder
import com.bralerix.app.detail.britenix.adapter.vh.KaoQTItemViewHolder
import com.bralerix.app.main.britenix.detail.BriteNixItem

/**
 * Preview list for text-art and quote items. It follows the same rules as BriteNixPreviewAdapter
 * but binds KaoQTItemViewHolder.
 */
class KaoMjiQTPreviewAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to holders only when they are created, so it must be set before the first rows are
     * built; an existing holder keeps whatever value it got.
     */
    var itemStateListener: BriteNixItemStateListener? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<Item> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // viewType 1 builds the fake row, and any other value builds a KaoQTItemViewHolder.
            VIEW_TYPE_FAKE_VIEW ->
                KaoMjiFakeViewHolder.create(inflater, parent)
            else ->
                KaoQTItemViewHolder.create(inflater, parent, itemStateListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)

        // Every position maps to VIEW_TYPE_NORMAL, even one out of range, where getOrNull yields
        // null.
        return when (item) {
            else -> VIEW_TYPE_NORMAL
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>) {
        items.clear()
        // The caller's list is not kept, so changing it later has no effect until setList is
        // called again.
        items.addAll(list)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item that is not a BriteNixItem binds as empty content instead of throwing.
        when (holder) {
            is KaoQTItemViewHolder ->
                holder.bind(items[position] as? BriteNixItem, position)
        }
    }

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_FAKE_VIEW = 1
    }
}
