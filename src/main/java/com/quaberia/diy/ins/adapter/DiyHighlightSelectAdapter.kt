/*
 * Shows highlight icons as circular images in a RecyclerView, each captioned with its 1-based
 * position. setList swaps in a new list and redraws all rows, onCreateViewHolder builds a
 * SelectViewHolder from the shared inflater, and onBindViewHolder passes each item and its
 * position to it. No click handling is set up here.
 */
package com.quaberia.diy.ins.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.synovik.inputmethod.databinding.ItemDiyHighlightSelectBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyHighlightSelectAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<HighlightIconItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<HighlightIconItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createSelectViewHolder(inflater, parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SelectViewHolder && item is HighlightIconItem) {
            holder.bind(item, position)
        }
    }

    private fun createSelectViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectViewHolder {
        val binding = ItemDiyHighlightSelectBinding.inflate(inflater, parent, false)
        return SelectViewHolder(binding)
    }

    inner class SelectViewHolder(private val binding: ItemDiyHighlightSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HighlightIconItem, position: Int) {
            val context = binding.root.context
            // The placeholder colour fills the image until Glide finishes loading the url.
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            // The shown number is position + 1, so the first row gets 1 and the fifth gets 5,
            // formatted through the highlight_detail_select_text string.
            binding.tvTitle.text = context.getString(R.string.highlight_detail_select_text, position + 1)
        }
    }
}
