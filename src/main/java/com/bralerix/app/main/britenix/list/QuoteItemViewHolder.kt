/*
 * Binds a multi-line feed row by pointing each view that BaseBritenixViewHolder asks for at the
 * matching view in the layout binding, so the base class can work with the title, preview,
 * download, delete and tag-icon views.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.synovik.inputmethod.databinding.ItemBritenixFeedMultiLineBinding
import app.tagicon.setRightTagIcon

class QuoteItemViewHolder(val binding: ItemBritenixFeedMultiLineBinding) :
    BaseBritenixViewHolder(binding.root) {

    override val rootView: ViewGroup
        get() = binding.root

    override val viewTitle: TextView
        get() = binding.tvName

    override val viewPreview: TextView
        get() = binding.tvPreview

    override val viewDownload: ImageView
        get() = binding.imgDownload

    override val viewDelete: ImageView
        get() = binding.imgDelete

    override val viewIconTag: ImageView
        get() = binding.ivIconTag

    /**
     * Passes the item's tag list to setRightTagIcon; a null item passes null.
     */
    override fun setIconTag(britenixItem: BritenixViewItem?) {
        binding.ivIconTag.setRightTagIcon(britenixItem?.iconTagList)
    }

    companion object {
        /**
         * Inflated without attaching to the parent, because RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup): QuoteItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemBritenixFeedMultiLineBinding.inflate(inflater, parent, false)
            return QuoteItemViewHolder(binding)
        }
    }
}
