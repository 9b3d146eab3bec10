/*
 * Shows one group's hashtags as rows, each with a title and a checkbox, and passes every tap to an
 * OnCheckListener. The listener is expected to change the item's state first and then call
 * selectHashTag or unselectHashTag. Those two methods find the stored entry by its item key and
 * redraw that row. Stored entries are the same objects the caller passed in, so a change the
 * listener makes to an item shows up the next time its row binds.
 */
package com.bralerix.app.ui.ins.hashtag.edit.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.synovik.inputmethod.databinding.ItemInsHashtagSelectBinding

class InsHashTagSelectAdapter(private val listener: OnCheckListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Background drawable that bind applies to every row. It is read only when a row binds, so
     * rows already on screen keep their old background until they rebind. When it is null, bind
     * does not touch the background, and a recycled view keeps whatever it had before.
     */
    var itemBgRes: Int? = null
    private val hashTagList = mutableListOf<InsHashTagSelectItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HashTagViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull skips any position outside the list instead of throwing, so that row keeps its
        // old contents.
        hashTagList.getOrNull(position)?.also { ite ->
            (holder as? HashTagViewHolder)?.bind(ite, itemBgRes, listener)
        }
    }

    override fun getItemCount(): Int {
        return hashTagList.size
    }

    /**
     * Replaces the contents and redraws everything. The item objects themselves are shared, not
     * copied, so later changes to the caller's list do not reach this adapter.
     */
    fun setHashTagList(list: List<InsHashTagSelectItem>) {
        hashTagList.clear()
        hashTagList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * This does not change isSelect: it expects the caller to have toggled the item already. An
     * unknown key is ignored.
     */
    fun selectHashTag(item: InsHashTagSelectItem) {
        val index = hashTagList.indexOfFirst { ite ->
            ite.item.key == item.item.key
        }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * Takes a HashTagItem, not a wrapper, because removal requests carry only the raw item. The
     * method clears the stored entry's flag itself before redrawing the row.
     */
    fun unselectHashTag(item: HashTagItem) {
        val index = hashTagList.indexOfFirst { ite ->
            ite.item.key == item.key
        }
        if (index >= 0) {
            hashTagList.getOrNull(index)?.isSelect = false
            notifyItemChanged(index)
        }
    }

    private class HashTagViewHolder(private val binding: ItemInsHashtagSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): HashTagViewHolder {
                return HashTagViewHolder(
                    binding = ItemInsHashtagSelectBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }

        fun bind(item: InsHashTagSelectItem, bgRes: Int?, listener: OnCheckListener) {
            binding.tvTag.text = item.item.title
            binding.cbxSelect.isChecked = item.isSelect

            // The row and its checkbox send the same item, so a tap on either one reaches the
            // listener once.
            binding.root.setOnClickListener {
                listener.onCheckClick(item)
            }
            binding.cbxSelect.setOnClickListener {
                listener.onCheckClick(item)
            }

            bgRes?.also {
                binding.root.setBackgroundResource(it)
            }
        }
    }

    interface OnCheckListener {
        fun onCheckClick(item: InsHashTagSelectItem)
    }
}
