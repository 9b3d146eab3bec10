/*
 * Shows a mixed list of BritenixListItem rows and picks each row's holder from the item's own
 * viewType. Row changes are diffed by ItemDiffCallback when a new list is submitted. User actions
 * and requests for ad slots go to one ItemActionListener set from outside. Ad rows with no loaded
 * ad ask the listener to fill that position.
 */
package com.bralerix.app.main.britenix.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BritenixListAdapter : ListAdapter<BritenixListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    companion object {
        /**
         * These values arrive as the action argument of onActionClick, and the listener branches
         * on them.
         */
        const val ITEM_ACTION_DOWNLOAD = 1
        const val ITEM_ACTION_DELETE = 2
    }

    interface ItemActionListener {
        fun onActionClick(action: Int, item: BritenixViewItem)
        fun onAdPositionRequested(adPosition: Int)
    }


    /**
     * Holders bound before setOnItemListener get a null listener, and ad requests made then are
     * dropped by the safe call.
     */
    private var onItemListener: ItemActionListener? = null

    fun setOnItemListener(listener: ItemActionListener) {
        onItemListener = listener
    }

    /**
     * The item's viewType must match a branch in onCreateViewHolder, or the row falls back to
     * BritenixItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the britenix holder instead of throwing.
        return when (viewType) {
            1 -> AdViewHolder.create(parent)
            2 -> LoadingViewHolder.create(parent)
            3 -> BritenixItemViewHolder.create(parent)
            5 -> QuoteItemViewHolder.create(parent)
            4 -> TalleTorItemViewHolder.create(parent)
            else -> BritenixItemViewHolder.create(parent)
        }
    }

    /**
     * A holder that matches neither branch below is left unbound here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is BaseBritenixViewHolder -> {
                // An item that is not a BritenixViewItem binds as null rather than failing the
                // cast.
                holder.bind(item as? BritenixViewItem, onItemListener)
            }
            is AdViewHolder -> {
                val itemAd = item as? AdListItem
                holder.bind(itemAd)
                // This also fires when the item is not an AdListItem. Every rebind of an empty
                // slot, such as after scrolling back, asks again for the current position.
                if (itemAd?.ad == null) {
                    onItemListener?.onAdPositionRequested(position)
                }
            }
        }
    }
}
