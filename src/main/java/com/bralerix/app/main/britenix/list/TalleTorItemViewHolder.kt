package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.tagicon.setLeftTagIcon
import com.synovik.inputmethod.databinding.ItemBritenixFeedMultiLineBinding

/**
 * Holder of a text-art row (view type 4): the art spans several lines, so it takes the multi-line
 * feed layout, with the tag on the left like the single-line rows.
 */
class TalleTorItemViewHolder(val binding: ItemBritenixFeedMultiLineBinding) :
    BaseBritenixViewHolder(binding.root) {

    override val rootView: ViewGroup = binding.root

    override val viewTitle: TextView = binding.tvName

    override val viewPreview: TextView = binding.tvPreview

    override val viewDownload: ImageView = binding.imgDownload

    override val viewDelete: ImageView = binding.imgDelete

    override val viewIconTag: ImageView = binding.ivIconTag

    override fun setIconTag(britenixItem: BritenixViewItem?) {
        binding.ivIconTag.setLeftTagIcon(britenixItem?.iconTagList)
    }

    companion object {
        fun create(parent: ViewGroup): TalleTorItemViewHolder {
            val binding = ItemBritenixFeedMultiLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TalleTorItemViewHolder(binding)
        }
    }
}
