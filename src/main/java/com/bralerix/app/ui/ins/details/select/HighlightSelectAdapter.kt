/*
 * Keeps an ordered list of chosen highlight options and shows each as an image with a numbered
 * title. insertSelectItem adds an item unless an equal one is present, and removeSelectItem drops
 * every item with a given url. Both then pass onItemChanged whether the list is non-empty, as its
 * isSaveEnabled argument.
 */
package com.bralerix.app.ui.ins.details.select

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.synovik.inputmethod.databinding.ItemHighlightSelectBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HighlightSelectAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val items = ArrayList<HighlightOptionItem>()

    var onItemChanged: ((isSaveEnabled: Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSelectViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].also {
            if(holder is SelectViewHolder){
                holder.bind(it, position)
            }
        }
    }

    override fun getItemCount() = items.size


    /**
     * Uses HighlightOptionItem equality, so an item matching by url, key and title is skipped
     * whatever its flags are. The callback still fires when the item is skipped.
     */
    fun insertSelectItem(item: HighlightOptionItem) {
        if(!items.contains(item)){
            items.add(item)
            notifyDataSetChanged()
        }
        checkSaveEnabled()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelectItem(url: String) {
        val listIndex = ArrayList<Int>()
        items.forEachIndexed { index, highlightOptionItem ->
            if (highlightOptionItem.url == url) {
                listIndex.add(index)
            }
        }
        // Removing from the highest index down keeps the lower indices collected above pointing at
        // the right items.
        listIndex.reversed().forEach {
            items.removeAt(it)
        }
        // A full refresh is needed because the numbered titles of rows after a removed one shift.
        notifyDataSetChanged()
        checkSaveEnabled()
    }


    /**
     * Returns the backing list itself, so it reflects later inserts and removals.
     */
    val allList: List<HighlightOptionItem>
        get() = items




    private fun createSelectViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SelectViewHolder {
        val binding = ItemHighlightSelectBinding.inflate(
            inflater,
            parent,
            false
        )
        return SelectViewHolder(binding)
    }


    private fun checkSaveEnabled(){
        onItemChanged?.invoke(items.isNotEmpty())
    }


    fun lockCount(): Int {
        // Counts items whose isLocked is false. For three items with one locked, the result is 2.
        return items.count { !it.isLocked }
    }


    // ============================= ViewHolder =============================================
    inner class SelectViewHolder(private val binding: ItemHighlightSelectBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: HighlightOptionItem,
            position: Int
        ) {
            val context = binding.root.context
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)

            // Titles are numbered from 1 by list position, so the first item shows 1.
            binding.tvTitle.text = context.getString(R.string.highlight_detail_select_text, position + 1)
        }

    }
}
