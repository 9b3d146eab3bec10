/*
 * Lists story entries in a RecyclerView with two kinds of cell. A GalleryItem gets the
 * gallery-pick layout, and every other item gets a template layout that shows its thumbnail.
 * getItemViewType chooses the kind, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder sends taps to the single listener set through setItemClickListener.
 * setStoryItemList replaces the whole list and redraws every cell.
 */
package com.bralerix.app.ui.ins.story.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.synovik.inputmethod.databinding.ItemInsStoryGalleryPickBinding
import com.synovik.inputmethod.databinding.ItemInsStoryTemplateBinding

class InsStoryListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private val itemList = ArrayList<Item>()

    override fun getItemViewType(position: Int): Int {
        // A null from a position outside the list also falls to the template type.
        return when (itemList.getOrNull(position)) {
            is GalleryItem -> VIEW_TYPE_GALLERY_PICK
            else -> VIEW_TYPE_STORY_TEMPLATE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList.getOrNull(position)
        when (holder) {
            is GalleryPickViewHolder -> {
                // If the item at this position is not the holder's kind, binding stops and the
                // holder keeps its earlier click listener.
                val galleryItem = item as? GalleryItem ?: return
                holder.viewBinding.root.setOnClickListener {
                    // The listener is read when the tap happens, so a listener set after binding
                    // is still used. If none is set, taps do nothing.
                    onItemClickListener?.onItemClick(galleryItem)
                }
            }
            is TemplateViewHolder -> {
                val templateItem = item as? TemplateItem ?: return
                holder.bind(templateItem)
                holder.viewBinding.ivTemplate.setOnClickListener {
                    onItemClickListener?.onItemClick(templateItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than VIEW_TYPE_GALLERY_PICK builds a template holder.
        return when (viewType) {
            VIEW_TYPE_GALLERY_PICK ->
                GalleryPickViewHolder(
                    ItemInsStoryGalleryPickBinding.inflate(layoutInflater, parent, false)
                )
            else ->
                TemplateViewHolder(
                    ItemInsStoryTemplateBinding.inflate(layoutInflater, parent, false)
                )
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun setStoryItemList(list: List<Item>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = itemList.size

    class GalleryPickViewHolder(val viewBinding: ItemInsStoryGalleryPickBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class TemplateViewHolder(val viewBinding: ItemInsStoryTemplateBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(item: TemplateItem) {
            // If there is no thumbUrl, no load starts.
            val url = item.template.thumbUrl ?: return
            Glide.with(viewBinding.ivTemplate)
                .load(url)
                .into(viewBinding.ivTemplate)
        }
    }

    companion object {
        /**
         * These two values only need to differ from each other. They carry the chosen kind from
         * getItemViewType to onCreateViewHolder.
         */
        private const val VIEW_TYPE_STORY_TEMPLATE = 1
        private const val VIEW_TYPE_GALLERY_PICK = 2
    }

    interface OnItemClickListener {
        fun onItemClick(item: Item)
    }
}
