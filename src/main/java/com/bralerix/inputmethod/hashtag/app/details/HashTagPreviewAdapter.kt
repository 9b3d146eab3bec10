/*
 * Shows each HashTagItem's title as one text cell in a RecyclerView. setList replaces the whole
 * contents and redraws every row, with no per-item change tracking.
 */
package com.bralerix.inputmethod.hashtag.app.details

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.synovik.inputmethod.databinding.ItemBritenixContentBinding

/**
 * Every update is a full notifyDataSetChanged, so the lint warning is suppressed.
 */
@SuppressLint("NotifyDataSetChanged")
class HashTagPreviewAdapter(
    context: Context,
) : RecyclerView.Adapter<HashTagPreviewAdapter.HashTagViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<HashTagItem> = mutableListOf()

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list only
     * appear after another setList.
     */
    fun setList(list: List<HashTagItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HashTagViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagViewHolder {
        return ItemBritenixContentBinding.inflate(inflater, parent, false).run {
            HashTagViewHolder(this)
        }
    }

    inner class HashTagViewHolder(private val binding: ItemBritenixContentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HashTagItem) {
            binding.tvContent.text = item.title
        }
    }
}
