/*
 * Shows the child tags of one hashtag group in a RecyclerView, mixing tag rows with count rows,
 * and passes each tapped row's raw item to onItemClick. The view type is the layout id chosen from
 * the item's class, so onCreateViewHolder can map it back to the matching binding. setData
 * replaces the whole list and the colour scheme together, and both holders apply that colour only
 * when it is non-null.
 */
package com.bralerix.app.ui.ins.hashtag.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagNumberItem
import com.synovik.inputmethod.databinding.ItemHashtagChildNumberBinding
import com.synovik.inputmethod.databinding.ItemHashtagChildViewBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HashTagChildListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the bound item itself, which is whatever object sits at that position in the list.
     */
    var onItemClick: ((Any) -> Unit)? = null
    private val items: MutableList<Any> = mutableListOf()
    private var hashTagColor: HashTagColor? = null

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a HashTagNumberItem, including items of other types, gets the plain
        // tag layout.
        return if (items[position] is HashTagNumberItem) {
            R.layout.item_hashtag_child_number
        } else {
            R.layout.item_hashtag_child_view
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // An item matching neither type is not bound, but it still gets the click listener.
        if (item is HashTagNumberItem) {
            if (holder is HashTagChildNumberViewHolder) {
                holder.bind(item, hashTagColor)
            }
        } else if (item is HashTagItem) {
            if (holder is HashTagChildViewHolder) {
                holder.bind(item, hashTagColor)
            }
        }
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_hashtag_child_number) {
            HashTagChildNumberViewHolder(
                ItemHashtagChildNumberBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            HashTagChildViewHolder(
                ItemHashtagChildViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Notifies a full removal and then a full insertion instead of a diff, so every row is rebound
     * with the new colour. For example, 3 old items and 5 new ones give remove(0,3) and then
     * insert(0,5).
     */
    fun setData(list: List<Any>, hashTagColor: HashTagColor) {
        this.hashTagColor = hashTagColor
        val oldSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    override fun getItemCount(): Int = items.size

    inner class HashTagChildNumberViewHolder(private val binding: ItemHashtagChildNumberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HashTagNumberItem, hashTagColor: HashTagColor?) {
            // Shows the count with a plus prefix, so a count of 4 reads +4. Without a colour
            // scheme, the background and text colour keep their previous values.
            binding.tvNumber.text = "+${item.count}"
            hashTagColor ?: return
            binding.tvNumber.setBackgroundResource(hashTagColor.numberBgId)
            binding.tvNumber.setTextColor(
                ResourcesCompat.getColor(
                    binding.tvNumber.resources,
                    hashTagColor.numberTextColorId,
                    null
                )
            )
        }
    }

    inner class HashTagChildViewHolder(private val binding: ItemHashtagChildViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HashTagItem, hashTagColor: HashTagColor?) {
            // Only the background follows the colour scheme; the text colour stays as the layout
            // sets it.
            binding.tvContent.text = item.title
            hashTagColor ?: return
            binding.tvContent.setBackgroundResource(hashTagColor.contentBgId)
        }
    }
}
