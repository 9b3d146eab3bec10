/*
 * Shows custom hashtag items in a RecyclerView, with each row giving the item's title and a delete
 * icon. A click on the icon is passed to the listener given at construction. setEditItems replaces
 * the whole backing list and redraws every row. onBindViewHolder then fills each row from that
 * list by its position.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemInsHashtagEditBinding

class InsHashTagEditListAdapter(val listener: ItemDeleteListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setEditItems changes this list, so getItemCount and the binds always read the same
     * contents.
     */
    private val editList: ArrayList<InsHashTagCustomItem> = ArrayList()


    interface ItemDeleteListener {
        fun onItemDeleteClick(item: InsHashTagCustomItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull leaves a row unbound if its position lies past the list end, and so does a
        // holder that is not an ItemViewHolder.
        editList.getOrNull(position)?.let {
            val itemHolder = holder as? ItemViewHolder ?: return@let
            itemHolder.bind(it, listener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditItems(list: List<InsHashTagCustomItem>) {
        editList.clear()
        editList.addAll(list)
        // This is a full refresh with no diffing, so every visible row rebinds after each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return editList.size
    }

    private class ItemViewHolder(
        private val binding: ItemInsHashtagEditBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InsHashTagCustomItem, listener: ItemDeleteListener) {
            binding.tvTag.text = item.item.title
            // The click hands over the bound item itself rather than a position, so the listener
            // gets this row's item even if the list shifts later.
            binding.ivDelete.setOnClickListener { listener.onItemDeleteClick(item) }
        }

        companion object {
            fun create(parent: ViewGroup): ItemViewHolder {
                val binding =
                    ItemInsHashtagEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ItemViewHolder(binding)
            }
        }
    }
}
